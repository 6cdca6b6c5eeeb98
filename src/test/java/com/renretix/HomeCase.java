/*
 * Sets up every home-screen test in a fixed order: startApp points the small restaurant image URL
 * at the StubApi server, runs the init call as a guest to put the countries in a fresh Session2,
 * and turns location on at the default coordinates. A test may then call logIn, or change lat and
 * lng and call place, before open hands the session to HomeActivity. The home and screen fields
 * stay null until open runs, so rows, drawer, tap and next all need it first.
 */
package com.renretix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.renretix.adapters.ListItemRow;
import com.renretix.adapters.RestaurantListAdapter;
import com.renretix.api.ApiUrls;
import com.renretix.api.StubApi;
import com.renretix.api.init.ApiTokenResponse;
import com.renretix.api.init.ApiTokenTask;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared setup of the home screen's tests: the stand-in server, the session the splash hands over
 * (the countries of the init call, and for a user the user and the saved addresses) and the
 * device's place.
 */
abstract class HomeCase {

	/** Avenida 18 de Julio, Montevideo: Nonna Rosa delivers there, the city's other two don't. */
	static final double LAT = -34.903, LNG = -56.180;

	/** Where the device is; it reports a fix there while location is on. */
	double lat = LAT, lng = LNG;
	Activity host;
	Session2 session;
	HomeActivity home;
	ActivityController<HomeActivity> screen;

	@Before
	public void startApp() throws Exception {
		host = StubApi.activity();
		// Derived from the server's base by swapping the API path for the image path: a base
		// ending in mobile/v1/ becomes one ending in cdn/restaurants/small/, and a base without
		// that segment is left unchanged.
		ApiUrls.restaurantsSmallUrl = StubApi.server.baseUrl().replace("mobile/v1/", "cdn/restaurants/small/");
		session = new Session2();
		// This init call runs before any log-in, so it answers as a guest and only its countries
		// are kept.
		session.setCountries(StubApi.<ApiTokenResponse>run(new ApiTokenTask(host, session), AppUtils.getDeviceId(host)).getCountries());
		place(true);
	}

	/** Logs the seed user in and fills the session as the splash does for a user. */
	void logIn() throws Exception {
		logIn("lucia@ejemplo.com", "clave123");
	}

	void logIn(String email, String password) throws Exception {
		StubApi.logIn(host, email, password);
		// Comes after StubApi.logIn so that it answers for the user just logged in, whose fields
		// are copied below.
		ApiTokenResponse init = StubApi.run(new ApiTokenTask(host, session), AppUtils.getDeviceId(host));
		session.setUserId(init.getUser().getId());
		session.setUserName(init.getUser().getName());
		session.setUserLastName(init.getUser().getLastName());
		session.setUserEmail(init.getUser().getEmail());
		session.setAddresses(StubApi.<GetSavedAddressResult>run(new GetSavedAddressTask(host, false), 1L).getAddresses());
	}

	/** The home screen as the splash opens it. */
	HomeActivity open() {
		Intent intent = new Intent(host, HomeActivity.class).putExtra("extra_session", session);
		screen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		return home = screen.get();
	}

	/** Location on with a fix at the device's place, or off. */
	void place(boolean on) {
		LocationManager manager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
		// Both providers get the same treatment, so the screen receives the fix whichever one it
		// listens to; with on false they are only disabled and no fix is sent.
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			shadowOf(manager).setProviderEnabled(provider, on);
			if (on) {
				Location fix = new Location(provider);
				fix.setLatitude(lat);
				fix.setLongitude(lng);
				fix.setTime(System.currentTimeMillis());
				shadowOf(manager).simulateLocation(fix);
			}
		}
	}

	ListView listView() {
		return home.restaurantFragment.getListView();
	}

	/**
	 * Waits, the device reporting its fix meanwhile, until the list is loaded; then its rows: the
	 * restaurants' names, a header as its type and count.
	 */
	List<String> rows() throws InterruptedException {
		// Advances the main looper by half a second first, so posts already queued run before
		// polling starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Screens.until(() -> {
			// The fix is reported again on every poll, since simulateLocation only reaches
			// listeners registered at that moment and the screen may register after open.
			place(true);
			return home.restaurantFragment.restaurantsLoaded && listView().getAdapter() instanceof RestaurantListAdapter;
		});
		RestaurantListAdapter adapter = (RestaurantListAdapter) listView().getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ListItemRow row = adapter.getRow(i);
			// A header of type delivers with count 3 becomes "delivers 3", so tests split on the
			// space to read the type; every other row gives its restaurant's name.
			rows.add(row.isHeader() ? row.getType() + " " + row.getCount() : row.getRestaurant().getName());
		}
		return rows;
	}

	ListView drawer() {
		return (ListView) home.findViewById(AppResources.IdRes.drawer_list);
	}

	/** Taps the drawer's entry with this text. */
	void tap(int entry) throws InterruptedException {
		Screens.tapRow(drawer(), home.getString(entry));
	}

	/** The next screen home started, waiting for it (and for its delayed posts) if need be. */
	Intent next() throws InterruptedException {
		final Intent[] next = new Intent[1];
		Screens.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// getNextStartedActivity consumes the intent it returns, so a later call to next waits
			// for a later screen.
			return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
		});
		return next[0];
	}
}
