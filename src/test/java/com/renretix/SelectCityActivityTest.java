/*
 * Covers the city choice screen and the parser behind its area lists. The first test taps a city
 * that has areas, waits for the list to switch to them, taps an area, and checks the returned
 * city, session and stored area id. The second test feeds the areas parser generated JSON
 * directly, with no screen involved.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renretix.api.StubApi;
import com.renretix.model.Area;
import com.renretix.model.City;
import com.renretix.model.Session2;
import com.renretix.network.cities.AreasByCityParser;
import com.renretix.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	/** Uruguay outside Montevideo searches by area: the city's areas follow and the one chosen is stored. */
	@Test
	public void areaCityReturnsTheCityWithItsCountryAndStoresTheArea() throws Exception {
		// Called for its effect before the screen is built; its return value is not used.
		StubApi.activity();
		Session2 session = new Session2();
		session.setCity(Screens.montevideo());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("extra_session", session);
		SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(AppResources.IdRes.select_city_list);

		// This city has areas, so tapping it loads them into the same list instead of finishing
		// the screen.
		Screens.tapRow(list, "Ciudad de la Costa");
		Screens.until(() -> Screens.position(list, "Solymar") >= 0);
		// The title switches to the area prompt once the areas are shown.
		assertEquals(activity.getString(AppResources.StringRes.select_area_title),
				((TextView) activity.findViewById(AppResources.IdRes.select_city_title)).getText().toString());
		Screens.tapRow(list, "Solymar");

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		City city = (City) shadow.getResultIntent().getSerializableExtra("extra_city");
		assertEquals("Ciudad de la Costa", city.getDisplayName());
		// The returned city carries its country even though the city list comes from the server
		// without one.
		assertEquals("uy", city.getCountry().getShortName());
		assertEquals("Ciudad de la Costa",
				((Session2) shadow.getResultIntent().getSerializableExtra("extra_session")).getCity().getDisplayName());
		// The chosen area's id is stored in preferences, where AppUtils.getAreaId reads it.
		assertEquals(21L, AppUtils.getAreaId(activity));
	}

	/** A large city's areas, sent in reverse name order with two unnamed, list the named ones in name order. */
	@Test
	public void unnamedAreasAreLeftOutOfTheSortedList() throws Exception {
		StringBuilder json = new StringBuilder("{\"data\":[");
		// The loop makes ids 0 to 31, named "Barrio " plus 99 minus the id, so id 0 is Barrio 99
		// and id 31 is Barrio 68. Ids 20 and 25 get no name, which leaves 30 named areas.
		for (int i = 0; i < 32; i++)
			json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(i == 20 || i == 25 ? "}" : ",\"name\":\"Barrio " + (99 - i) + "\"}");
		ArrayList<Area> areas = AreasByCityParser.parseJson(json + "]}").getAvailableAreas();
		assertEquals(30, areas.size());
		// All names have two digits, so the text order matches the number order, from Barrio 68 up
		// to Barrio 99.
		assertEquals("Barrio 68", areas.get(0).getName());
		assertEquals("Barrio 99", areas.get(29).getName());
	}
}
