/*
 * Checks how home builds its list from where the device is. Each test sets the place, the location
 * providers or the StubApi server's behaviour before open, then reads the list through rows or
 * looks at the views. Changing lat and lng only reaches the screen through a later place(true).
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renretix.api.StubApi;
import com.renretix.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The home list for the device's place: the fix (fused, or the location provider when the fused
 * path fails), the geocoded city, the search, and what stands in when there is no fix.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest extends HomeCase {

	@Test
	public void withoutTheFusedFixTheLocationProviderGivesIt() throws Exception {
		open();
		// failNext is set after open, and the loop keeps reporting the fix until home raises its
		// googlePlayMissing flag.
		StubApi.server.failNext(6);
		Screens.until(() -> {
			place(true);
			return HomeActivity.googlePlayMissing;
		});
		// Index 0 is the header, so index 1 is the first restaurant.
		assertEquals("Pizzer\u00eda Nonna Rosa", rows().get(1));
	}

	@Test
	public void aFixedLocationOfTheGeocoderIsSearchedInsteadOfTheDevicesPlace() throws Exception {
		// East of Pocitos: El Fog\u00f3n delivers there, Nonna Rosa doesn't
		StubApi.server.fixNextLocation("-34.91#-56.137");
		open();
		assertEquals("El Fog\u00f3n Celeste", rows().get(1));
	}

	@Test
	public void placeWithoutRestaurantsLeavesTheListEmpty() throws Exception {
		lat = -33.43;
		lng = -70.61;
		place(true);
		open();
		// Waits on restaurantsLoaded alone rather than through rows, since with no restaurants no
		// adapter is set and rows would keep waiting for one.
		Screens.until(() -> {
			place(true);
			return home.restaurantFragment.restaurantsLoaded;
		});
		// The saved city is the one found for the fix.
		assertEquals("Santiago", AppUtils.getSavedCity(host).getDisplayName());
		assertNull(listView().getAdapter());
		assertEquals(View.GONE, home.listContainer.getVisibility());
	}

	@Test
	public void withoutTheFusedFixTheLastKnownPlaceStandsInForALateOne() throws Exception {
		open();
		StubApi.server.failNext(6);
		// The fix is reported once here, before home gives up the fused path.
		place(true);
		Screens.until(() -> HomeActivity.googlePlayMissing);
		// Advances the main looper's clock by sixteen seconds so that delayed work due within that
		// time runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		Screens.until(() -> home.restaurantFragment.restaurantsLoaded);
		assertEquals("Pizzer\u00eda Nonna Rosa", rows().get(1));
	}

	@Test
	public void userNearASavedAddressGetsTheListForIt() throws Exception {
		logIn();
		lat = -34.9081;
		lng = -56.1632;
		place(true);
		open();
		// The first row is the header; its first word gives the type.
		assertEquals("delivers", rows().get(0).split(" ")[0]);
		assertTrue(AppUtils.isAddressSelected(host));
		assertEquals("Bulevar Espa\u00f1a 2510", home.addressText.getText().toString());
		assertEquals(home.getString(AppResources.StringRes.header_delivering_to), home.headerText.getText().toString());
		ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
		// No ProgressBar may remain as a direct child of the content view once the list has
		// loaded.
		for (int i = 0; i < content.getChildCount(); i++)
			assertFalse("the loading spinner stays", content.getChildAt(i) instanceof ProgressBar);
	}

	@Test
	public void locationOffShowsThePanelWhoseLinkOpensTheSettings() throws Exception {
		place(false);
		open();
		// Two seconds of clock let the screen show the location-off panel.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, home.findViewById(AppResources.IdRes.gps_message).getVisibility());

		home.findViewById(AppResources.IdRes.gps_message).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		// Location goes back on before the result arrives, so when home checks again it finds a
		// fix.
		place(true);
		// The settings screen returns no result, so home gets RESULT_CANCELED with no intent.
		shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Pizzer\u00eda Nonna Rosa", rows().get(1));
	}

	@Test
	public void noFixLeadsToTheCityChoiceThenTheAddressSearch() throws Exception {
		LocationManager manager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
		// Both providers' last known fixes are cleared; the providers stay enabled from startApp,
		// but no fix is reported.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		open();
		// Sixteen seconds of clock pass with no fix before the city choice is expected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		Intent choice = next();
		assertEquals(SelectCityActivity.class.getName(), choice.getComponent().getClassName());

		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, choice).setup().get();
		Screens.tapRow((ListView) cities.findViewById(AppResources.IdRes.select_city_list), "Montevideo");
		shadowOf(home).receiveResult(choice, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		// Once a city is chosen, home starts the address search and finishes itself.
		assertEquals(SearchByAddressActivityAux.class.getName(), next().getComponent().getClassName());
		assertTrue(home.isFinishing());
		// The city chosen is logged as not found at the device's place
		Screens.until(() -> StubApi.server.events().stream().anyMatch(e -> "cityNotFound".equals(e.optString("event")) && e.optLong("cityId") == 1));
	}
}
