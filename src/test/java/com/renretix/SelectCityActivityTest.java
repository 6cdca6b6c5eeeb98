package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renretix.api.StubApi;
import com.renretix.model.City;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	/** Uruguay outside Montevideo searches by area: the city's areas follow and the one chosen is stored. */
	@Test
	public void areaCityReturnsTheCityWithItsCountryAndStoresTheArea() throws Exception {
		StubApi.activity();
		Session2 session = new Session2();
		session.setCity(Screens.montevideo());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("extra_session", session);
		SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(AppResources.IdRes.select_city_list);

		Screens.tapRow(list, "Ciudad de la Costa");
		Screens.until(() -> Screens.position(list, "Solymar") >= 0);
		assertEquals(activity.getString(AppResources.StringRes.select_area_title),
				((TextView) activity.findViewById(AppResources.IdRes.select_city_title)).getText().toString());
		Screens.tapRow(list, "Solymar");

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		City city = (City) shadow.getResultIntent().getSerializableExtra("extra_city");
		assertEquals("Ciudad de la Costa", city.getDisplayName());
		assertEquals("uy", city.getCountry().getShortName());
		assertEquals("Ciudad de la Costa",
				((Session2) shadow.getResultIntent().getSerializableExtra("extra_session")).getCity().getDisplayName());
		assertEquals(21L, AppUtils.getAreaId(activity));
	}
}
