/*
 * Runs the splash screen against a fresh test server for each test. The base URLs are pointed at
 * the server before each test, and the server is stopped after. launch() builds a new splash.
 * home() waits until the splash has started Home and returns the session it passed. dialog() waits
 * for a showing dialog owned by a given screen. Tests shape the server's answers or the saved
 * preferences first, then check what the splash does with them: forgetting saved data, showing
 * blocking or update dialogs, retrying, and handing over the user and city.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.renretix.api.ApiUrls;
import com.renretix.api.StubApi;
import com.renretix.api.tracking.TrackingData;
import com.renretix.model.City;
import com.renretix.model.CountryParser;
import com.renretix.model.Session2;
import com.renretix.stubserver.StubServer;
import com.renretix.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The splash screen's jobs against the stand-in server, from launch to the hand-over to Home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private StubServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = new StubServer().start();
		// The API, v2 and geocode URLs are static, so every task the splash starts talks to this
		// test's server.
		ApiUrls.apiBaseUrl = server.baseUrl();
		ApiUrls.apiV2BaseUrl = server.baseUrlV2();
		ApiUrls.geocodeUrl = server.geocodeUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void firstLaunchForgetsTheUserOnce() throws Exception {
		// The first launch in a fresh application clears the saved user id. The second launch
		// leaves a newly saved id alone.
		AppUtils.saveUserId(app, 7L);
		home(launch());
		assertEquals("", AppUtils.getUserId(app));
		AppUtils.saveUserId(app, 7L);
		home(launch());
		assertEquals("7", AppUtils.getUserId(app));
	}

	@Test
	public void guestGoesHomeWithTheCountriesAndSavedCity() throws Exception {
		AppUtils.saveCity(app, Screens.montevideo());
		Session2 session = home(launch());
		assertNull(session.getUser());
		// The guest's session holds the server's four countries.
		assertEquals(4, session.getCountries().size());
		assertEquals("Montevideo", session.getCity().getDisplayName());
		assertEquals("uy", session.getCountry().getShortName());
	}

	/** A saved city whose country the server now lists under another id is forgotten. */
	@Test
	public void savedCityOfARenumberedCountryIsForgotten() throws Exception {
		City city = Screens.montevideo();
		// The server lists this country under a different id, so the saved city's country no
		// longer matches.
		JsonParser parser = new JsonFactory().createParser("{\"id\":9,\"shortName\":\"uy\",\"name\":\"Uruguay\"}");
		parser.nextToken();
		city.setCountry(CountryParser.parse(parser));
		AppUtils.saveCity(app, city);
		assertNull(home(launch()).getCity());
		// The saved city is removed from storage too, not just left out of the session.
		assertNull(AppUtils.getSavedCity(app));
	}

	/** The init call names the device's user once it has logged in; Home gets the user and addresses. */
	@Test
	public void loggedInUserGoesHomeWithTheirSavedAddresses() throws Exception {
		AppUtils.saveCity(app, Screens.montevideo());
		RenreTixActivity splash = launch();
		// The first launch is run through to Home before logging in. Otherwise its first-launch
		// clearing would erase the user id the login saves.
		home(splash);
		StubApi.logIn(splash, "lucia@ejemplo.com", "clave123");
		Session2 session = home(launch());
		assertEquals("Lucía", session.getFirstName());
		assertEquals(1, session.getAddresses().size());
		assertEquals("Bulevar España", session.getAddresses().get(0).getStreet());
	}

	@Test
	public void attributionTrackingIsSaved() throws Exception {
		// commit() writes synchronously, so the value is in place before the splash reads it.
		app.getSharedPreferences("renretix", Context.MODE_PRIVATE).edit()
				.putString("attribution_tracking", "utm_source=prensa&utm_campaign=verano").commit();
		home(launch());
		TrackingData saved = (TrackingData) AppUtils.getSavedTracking(app);
		assertEquals("prensa", saved.getCampaignSource());
		assertEquals("verano", saved.getCampaignName());
	}

	/** The server's message in the device's language: Portuguese on a Brazilian device, else Spanish. */
	@Test
	public void disabledAppShowsTheServerMessageAndCloses() throws Exception {
		server.appSetting("blockApplication", true);
		RenreTixActivity splash = launch();
		Dialog dialog = dialog(splash);
		// The default locale is not Brazilian, so the Spanish text is shown.
		assertEquals("La aplicación no está disponible en este momento.", text(dialog, R.id.dialog_text));
		dialog.findViewById(R.id.dialog_button).performClick();
		// The only button closes the app's entry screen.
		assertTrue(splash.isFinishing());
		Locale device = Locale.getDefault();
		Locale.setDefault(new Locale("pt", "BR"));
		try {
			// This launch needs the new dialog owned by its own splash, so dialog() skips the one
			// from the earlier launch.
			assertEquals("O aplicativo não está disponível no momento.", text(dialog(launch()), R.id.dialog_text));
		} finally {
			// The device locale is restored even if the assertion fails, so later tests keep the
			// default language.
			Locale.setDefault(device);
		}
	}

	@Test
	public void versionBelowTheMinimumMustUpdateFromTheStore() throws Exception {
		server.appSetting("minimumVersion", "1.2");
		// With the minimum set to 1.2, the update is mandatory and the button leads to the store,
		// not to Home.
		server.appSetting("version", "1.2");
		RenreTixActivity splash = launch();
		Dialog dialog = dialog(splash);
		assertEquals(app.getString(R.string.update_required_message), text(dialog, R.id.dialog_text));
		dialog.findViewById(R.id.dialog_button).performClick();
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals("market://details?id=com.renretix", store.getDataString());
	}

	@Test
	public void olderThanTheLatestVersionMayUpdateOrGoOn() throws Exception {
		// Only the latest version is set, so the update is offered but not required, and the same
		// button goes on to Home.
		server.appSetting("version", "1.1");
		RenreTixActivity splash = launch();
		Dialog dialog = dialog(splash);
		assertEquals(app.getString(R.string.optional_update_message), text(dialog, R.id.dialog_text));
		dialog.findViewById(R.id.dialog_button).performClick();
		assertNotNull(home(splash));
	}

	@Test
	public void failedCallIsRetriedFromTheDialog() throws Exception {
		// The server fails its next 3 requests, and the dialog's button starts the call again.
		server.failNext(3);
		RenreTixActivity splash = launch();
		dialog(splash).findViewById(R.id.dialog_button).performClick();
		assertNotNull(home(splash));
	}

	private static RenreTixActivity launch() {
		return Robolectric.buildActivity(RenreTixActivity.class).setup().get();
	}

	/** Waits for the splash to open Home and gives the session it hands over. */
	private static Session2 home(Activity splash) throws InterruptedException {
		// peek leaves the intent in place, so the get below still finds it once the wait is over.
		Screens.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes as it hands over, so it never stays under Home.
		assertTrue(splash.isFinishing());
		return (Session2) next.getSerializableExtra("extra_session");
	}

	/** Waits for a dialog of this screen to show and gives it. */
	static Dialog dialog(Activity owner) throws InterruptedException {
		// The owner check ensures a dialog left over from an earlier launch is not returned.
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == owner
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
