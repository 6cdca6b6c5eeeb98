/*
 * Runs the app's cold start end to end under Robolectric, with a local StubServer answering the
 * app's network calls. The launcher activity is built from the package's launch intent. The test
 * then polls, sleeping and running the main looper, until the launcher starts HomeActivity and
 * until Home's list holds a RestaurantListAdapter with rows. Location comes from the shadow
 * LocationManager at the coordinates given by the lat and lng properties. Each screen's title,
 * visible texts and list rows are printed as the test goes, and the final name check runs only at
 * the default point.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renretix.adapters.ListItemRow;
import com.renretix.adapters.RestaurantListAdapter;
import com.renretix.api.ApiUrls;
import com.renretix.stubserver.StubServer;
import com.renretix.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start as a user starts it: the launcher screen, its init call to the stand-in server,
 * and the home list of the restaurants around the device. Also the README's start command, which
 * prints what each screen shows; -Dlat and -Dlng place the device (default: a street in Montevideo).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Avenida 18 de Julio, Montevideo: inside one restaurant's delivery zone, outside two others'. */
	static final String LAT = System.getProperty("lat", "-34.903");
	/**
	 * Both properties are read once when the class loads, so they must be passed to the JVM that
	 * runs the tests; the test parses each of them as a double.
	 */
	static final String LNG = System.getProperty("lng", "-56.180");

	/**
	 * Each test gets a fresh server, started in startServer and stopped in stopServer.
	 */
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer().start();
		// The ApiUrls fields are static and are set before any activity is built, so the app's
		// calls reach this server; they stay changed after the test ends.
		ApiUrls.apiBaseUrl = server.baseUrl();
		ApiUrls.apiV2BaseUrl = server.baseUrlV2();
		ApiUrls.geocodeUrl = server.geocodeUrl();
		// The image base is derived from the v1 base by swapping its segment, so ".../mobile/v1/"
		// becomes ".../cdn/" and then gets restaurants/small/ appended; a base without that
		// segment is left as it is.
		String cdn = server.baseUrl().replace("mobile/v1/", "cdn/");
		ApiUrls.restaurantsSmallUrl = cdn + "restaurants/small/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherOpensHomeWithTheRestaurantsThatDeliverHere() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both providers are switched on with a fix before launch, so a location is already there
		// when the app first asks.
		placeDevice(app, Double.parseDouble(LAT), Double.parseDouble(LNG));
		System.out.println("== device at " + LAT + "," + LNG + "; server " + server.baseUrl());

		// The launcher is found the way the system finds it, from the manifest's launch intent, so
		// the test follows whichever activity the manifest marks.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show(splash);

		Intent next = null;
		// Polls for up to 20 s of wall-clock time. Each pass lets background work run, then checks
		// whether the splash started another activity. getNextStartedActivity consumes the intent,
		// so the first one found ends the loop and is the one checked below.
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end;) {
			idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash opened no screen", next);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// A saved refresh token shows that the init call completed before Home was opened.
		assertNotNull("no token from the init call", AppUtils.getRefreshToken(app));

		// Robolectric does not start the next activity by itself; Home is built here from the
		// intent the splash started, so it keeps that intent's extras.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		show(home);
		RestaurantListAdapter adapter = null;
		for (long end = System.currentTimeMillis() + 20000; adapter == null && System.currentTimeMillis() < end;) {
			idle();
			// A fresh GPS fix is sent on every pass, so location listeners that Home registers at
			// any point during the wait still receive one.
			fix(app, LocationManager.GPS_PROVIDER, Double.parseDouble(LAT), Double.parseDouble(LNG));
			ListView list = (ListView) home.findViewById(android.R.id.list);
			// Only a RestaurantListAdapter with at least one row ends the wait; a missing list, an
			// empty adapter or another adapter type keeps polling.
			if (list != null && list.getAdapter() instanceof RestaurantListAdapter && list.getAdapter().getCount() > 0)
				adapter = (RestaurantListAdapter) list.getAdapter();
		}
		// The screen is printed again now that the list has rows.
		show(home);

		assertNotNull("no restaurant list", adapter);
		// Row 0 must be a header of type "delivers". Its count must equal the number of restaurant
		// rows that follow it, up to the next header or the end of the list.
		ListItemRow header = adapter.getRow(0);
		assertTrue(header.isHeader());
		assertEquals("delivers", header.getType());
		List<String> delivering = new ArrayList<String>();
		for (int i = 1; i < adapter.getCount() && !adapter.getRow(i).isHeader(); i++)
			delivering.add(adapter.getRow(i).getRestaurant().getName());
		assertEquals(header.getCount(), delivering.size());
		// The expected name holds only at the default point, so a run with -Dlat skips the check;
		// -Dlng alone does not.
		if (System.getProperty("lat") == null)
			assertEquals(Arrays.asList("Pizzer\u00eda Nonna Rosa"), delivering);
	}

	/** Switches GPS and network location on, each with a fix at the given point. */
	private static void placeDevice(Context context, double lat, double lng) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			// Each provider is enabled before its fix is simulated, so it counts as on whenever
			// the app checks it.
			shadowOf(manager).setProviderEnabled(provider, true);
			fix(context, provider, lat, lng);
		}
	}

	/** A fix at the given point from the provider, as the device reports while the app asks for updates. */
	private static void fix(Context context, String provider, double lat, double lng) {
		Location fix = new Location(provider);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// The fix is stamped with the current time, so each repeated call produces a newer fix
		// than the one before.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Runs what the main thread has due, giving the background calls time to answer. */
	private static void idle() throws InterruptedException {
		// The sleep gives background threads time to post their results; idle then runs what the
		// main looper has due.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Prints the screen: its class, action-bar title, the texts it shows and the rows of its list. */
	private static void show(Activity activity) {
		System.out.println("== screen " + activity.getClass().getSimpleName() + ", title \"" + title(activity) + "\"");
		List<String> texts = new ArrayList<String>();
		texts(activity.findViewById(android.R.id.content), texts);
		System.out.println("   shows " + texts);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Rows are printed only for a list that exists, has an adapter and is shown. texts skips
		// ListViews, so the rows appear only here.
		if (list != null && list.getAdapter() != null && list.isShown()) {
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				List<String> row = new ArrayList<String>();
				// Passing null as the convertView makes the adapter build a new row view just for
				// printing.
				texts(adapter.getView(i, null, list), row);
				System.out.println("   row " + i + ": " + String.join(" | ", row));
			}
		}
	}

	/** The action bar's custom view texts, else its title; "" without an action bar. */
	private static String title(Activity activity) {
		ActionBar bar = activity.getActionBar();
		if (bar == null || !bar.isShowing())
			return "";
		// A custom view, when displayed, takes precedence over the title, and its texts are joined
		// with spaces.
		if ((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && bar.getCustomView() != null) {
			List<String> texts = new ArrayList<String>();
			texts(bar.getCustomView(), texts);
			return String.join(" ", texts);
		}
		// Returns "" when title display is off; String.valueOf turns a null title into "null".
		return (bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0 ? String.valueOf(bar.getTitle()) : "";
	}

	/** Collects the shown texts under view, lists left out. */
	private static void texts(View view, List<String> out) {
		// A view that is INVISIBLE or GONE cuts off its whole subtree. ListViews are skipped
		// because show prints their rows separately.
		if (view.getVisibility() != View.VISIBLE || view instanceof ListView)
			return;
		// Empty texts are left out. Any TextView subclass, such as a Button, contributes its
		// label.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}
}
