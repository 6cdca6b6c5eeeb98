/*
 * Exercises the address search screen against the test server across its per-country behaviour.
 * Uruguay and Colombia look up streets, other countries geocode, and Brazil uses a CEP code or a
 * manual state/city/street form. Tests build the screen from a session made the way the splash
 * makes one, type into its fields and press search. They then read back either the message dialog,
 * via message(), or the session in the finishing screen's result, via result(). message() also
 * removes the managed dialog so the next check sees a freshly built one.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.renretix.adapters.AddressListItem;
import com.renretix.adapters.RestaurantListAdapter;
import com.renretix.api.StubApi;
import com.renretix.api.cities.CitiesTask;
import com.renretix.api.init.ApiTokenResponse;
import com.renretix.api.init.ApiTokenTask;
import com.renretix.model.City;
import com.renretix.model.Country;
import com.renretix.model.CountryParser;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The address search Home opens to change the address (request 12), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchByAddressActivityTest {

	/** Home's change-address: a street in several stretches, one chosen, and Home's list reloaded for it. */
	@Test
	public void streetChosenAmongTheResultsReloadsHome() throws Exception {
		// This session carries the server's country list and the real Montevideo city object, so
		// Home can load restaurants for it.
		Session2 session = session("Montevideo");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("extra_session", session)).setup().get();
		home.onChangeAddressClick(null);
		// The search is started with the intent Home itself built, so the screen receives exactly
		// the extras Home sends.
		IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(12, search.requestCode);

		SearchByAddressActivity activity = Robolectric.buildActivity(SearchByAddressActivity.class, search.intent).setup().get();
		type(activity, "Rambla 700");
		activity.findViewById(AppResources.IdRes.search_button).performClick();
		// A street that comes back in several stretches is not chosen automatically; the screen
		// opens a picker dialog instead.
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof com.renretix.utils.AddressPickerDialog);
		ListView results = (ListView) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.option_list);
		// The search returns two stretches, and the test picks the second.
		assertEquals(2, results.getAdapter().getCount());
		assertEquals("Rambla Wilson", results.getAdapter().getItem(1));
		Screens.tapRow(results, "Rambla Wilson");

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(AppUtils.isStreetSelected(activity));
		// The search screen's result is handed back to Home by hand, with Home's original request
		// intent, as the framework would deliver it.
		shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		assertEquals("Rambla Wilson", home.session.getSelectedStreet().getStreetName());
		ListView list = (ListView) home.findViewById(android.R.id.list);
		// Getting the new street makes Home reload its restaurant list. The test waits until the
		// list adapter is the restaurant adapter and holds rows.
		Screens.until(() -> list.getAdapter() instanceof RestaurantListAdapter && list.getAdapter().getCount() > 0);
	}

	/** Brazil: the CEP as typed gets its dash; CEP and door number find the street in the CEP's city. */
	@Test
	public void brazilCepAndNumberFindTheStreet() throws Exception {
		SearchByAddressActivity activity = open(session("São Paulo"));
		EditText cep = (EditText) activity.findViewById(AppResources.IdRes.cep_input);
		// The code is entered in two edits, so the screen's formatting runs as it would during
		// typing. After the fifth digit, the next input gets a dash before it.
		cep.setText("05422");
		cep.append("001");
		assertEquals("05422-001", cep.getText().toString());
		((EditText) activity.findViewById(AppResources.IdRes.number_input)).setText("100");
		activity.findViewById(AppResources.IdRes.search_button).performClick();

		Session2 found = result(activity, Activity.RESULT_OK);
		assertEquals("Rua dos Pinheiros", found.getSelectedStreet().getStreetName());
		assertEquals("São Paulo", found.getCity().getDisplayName());
	}

	/** Brazil without a CEP: the manual form, its state, city and street-prefix lists, and the address in the city chosen. */
	@Test
	public void brazilManualFormFindsTheStreetInTheCityChosen() throws Exception {
		SearchByAddressActivity activity = open(session("São Paulo"));
		// Tapping the info text is the way into the manual form for users who have no CEP.
		activity.findViewById(AppResources.IdRes.info_text).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.state_text) != null);
		Dialog form = ShadowDialog.getLatestDialog();
		// The form opens on the session's state and city, with the first street prefix
		// preselected.
		assertEquals("SP", text(form, AppResources.IdRes.state_text));
		assertEquals("São Paulo", text(form, AppResources.IdRes.city_text));
		assertEquals("Rua", text(form, AppResources.IdRes.neighborhood_text));

		choose(form, AppResources.IdRes.state_layout, "RJ");
		// Changing the state replaces the city with one from the new state.
		assertEquals("Rio de Janeiro", text(form, AppResources.IdRes.city_text));
		choose(form, AppResources.IdRes.neighborhood_layout, "Avenida");
		assertEquals("Avenida", text(form, AppResources.IdRes.neighborhood_text));
		form.findViewById(AppResources.IdRes.city_layout).performClick();
		// Rio de Janeiro is the only city offered for RJ. The next line taps the row again, so
		// choose() works on a newly opened list.
		assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.option_list)).getCount());
		choose(form, AppResources.IdRes.city_layout, "Rio de Janeiro");
		((EditText) form.findViewById(AppResources.IdRes.dialog_street_input)).setText("Atlântica");
		((EditText) form.findViewById(AppResources.IdRes.dialog_number_input)).setText("1702");
		form.findViewById(AppResources.IdRes.confirm_button).performClick();

		Session2 found = result(activity, Activity.RESULT_OK);
		// The geocoder is asked for the street with the prefix chosen
		List<String> lookups = StubApi.server.lookups();
		// The query reads prefix, street and number, then city, country name and state,
		// comma-separated. The last lookup recorded by the server is the one this form sent.
		assertEquals("Avenida Atlântica 1702, Rio de Janeiro, Brasil, RJ", lookups.get(lookups.size() - 1));
		assertEquals("Avenida Atlântica", found.getSelectedStreet().getStreetName());
		assertEquals("Rio de Janeiro", found.getCity().getDisplayName());
	}

	/** A logged-in user's saved addresses are offered while typing; the last search comes back next time. */
	@Test
	public void savedAndRecentAddressesAreOffered() throws Exception {
		Session2 session = session("Montevideo");
		// The user id comes from a real login on the server, so the screen can fetch that user's
		// saved addresses.
		session.setUserId(StubApi.logIn(StubApi.activity(), "lucia@ejemplo.com", "clave123").getUser().getId());
		SearchByAddressActivity activity = open(session);
		AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(AppResources.IdRes.address_input);
		// Saved addresses arrive asynchronously; the test waits until the address adapter holds
		// the single saved address.
		Screens.until(() -> input.getAdapter().getCount() == 1);
		assertEquals("Bulevar España 2510 - Apto 3", input.getAdapter().getItem(0));

		// The drop-down is not shown under Robolectric, so a throwaway ListView is built around
		// the same adapter to act as the listener's parent.
		ListView dropDown = new ListView(activity);
		dropDown.setAdapter(input.getAdapter());
		input.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
		// The offered row includes the apartment suffix, but choosing it writes only the street
		// and number into the field.
		assertEquals("Bulevar España 2510", input.getText().toString());
		activity.findViewById(AppResources.IdRes.search_button).performClick();
		Session2 found = result(activity, Activity.RESULT_OK);

		// A screen opened on the returned session shows the last search already typed in.
		SearchByAddressActivity again = open(found);
		assertEquals("Bulevar España 2510", ((TextView) again.findViewById(AppResources.IdRes.address_input)).getText().toString());

		// Opened on the country alone, without a city, the saved addresses come all the same
		session = session("Montevideo");
		session.setUserId(found.getUser().getId());
		// Here only extra_country is passed, with no extra_city, which is the other way Home can
		// open the screen.
		AutoCompleteTextView byCountry = (AutoCompleteTextView) Robolectric.buildActivity(SearchByAddressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchByAddressActivity.class).putExtra("extra_session", session)
						.putExtra("extra_country", session.getCity().getCountry())).setup().get().findViewById(AppResources.IdRes.address_input);
		Screens.until(() -> byCountry.getAdapter().getCount() == 1);
	}

	/** The city label opens the city choice; Brazil's choice turns to the CEP form, and the label opens it again. */
	@Test
	public void cityChangedThroughTheCityChoice() throws Exception {
		// The controller is kept so the screen can be paused and resumed around the delivered
		// result.
		ActivityController<SearchByAddressActivity> screen = Robolectric.buildActivity(SearchByAddressActivity.class,
				intent(session("São Paulo"))).setup();
		SearchByAddressActivity activity = screen.get();
		TextView cityLabel = (TextView) activity.findViewById(AppResources.IdRes.city_name_text);
		cityLabel.performClick();
		IntentForResult choice = shadowOf(activity).getNextStartedActivityForResult();
		// The city label starts the city choice for result with request code 14.
		assertEquals(14, choice.requestCode);
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, choice.intent).setup().get();
		Screens.tapRow((ListView) select.findViewById(AppResources.IdRes.select_city_list), "Rio de Janeiro");
		// The result is delivered between pause and resume, the order in which a real result
		// reaches an activity coming back to the front.
		screen.pause();
		shadowOf(activity).receiveResult(choice.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		screen.resume();

		// For Brazil, the label shows the country's name and the CEP fields appear in place of the
		// free-text address.
		assertEquals("Brasil", cityLabel.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(AppResources.IdRes.brazil_fields).getVisibility());
		cityLabel.performClick();
		// Tapping the label again still opens the city choice, not the manual form.
		assertEquals(SelectCityActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		((EditText) activity.findViewById(AppResources.IdRes.cep_input)).setText("22070-011");
		((EditText) activity.findViewById(AppResources.IdRes.number_input)).setText("1702");
		activity.findViewById(AppResources.IdRes.search_button).performClick();
		// The CEP lookup's own city wins, so the session comes back in Rio de Janeiro.
		assertEquals("Rio de Janeiro", result(activity, Activity.RESULT_OK).getCity().getDisplayName());
	}

	/** Empty field, no door number, a street not found; then Up returns the session as it came. */
	@Test
	public void fieldChecksAndNotFoundThenUpLeavesTheSession() throws Exception {
		SearchByAddressActivity activity = open(session("Montevideo"));
		// An empty field gets the fill-in message.
		assertEquals(activity.getString(AppResources.StringRes.complete_address_fields), search(activity, ""));
		// A street without a door number gets two messages joined by a newline.
		assertEquals(activity.getString(AppResources.StringRes.enter_street_and_number) + "\n"
				+ activity.getString(R.string.uy_home_enter_location_where_are_you), search(activity, "Avenida Brasil"));
		// A number the server can't place gives the not-found message.
		assertEquals(activity.getString(AppResources.StringRes.address_not_found), search(activity, "Avenida Brasil 9999"));

		// Up is the toolbar's home item; leaving this way cancels the search.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Session2 back = result(activity, Activity.RESULT_CANCELED);
		assertEquals("Montevideo", back.getCity().getDisplayName());
		// The earlier failed searches left no street in the returned session.
		assertNull(back.getSelectedStreet());
	}

	/** Uruguay and Colombia look the street up in the city; Peru and the others ask the geocoder; Brazil looks the CEP up. */
	@Test
	public void eachCountryUsesItsLookup() throws Exception {
		// Each pair gives a country's short name and the one task field that should be set after a
		// search. The other two fields must stay null.
		String[][] cases = { { "uy", "addressLookupTask" }, { "co", "addressLookupTask" }, { "pe", "geocodeTask" },
				{ "pr", "geocodeTask" }, { "ar", "geocodeTask" }, { "br", "cepLookupTask" } };
		Session2 session = session("Montevideo");
		for (String[] c : cases) {
			// The country gets id 9 and the short name as both short name and name; only the short
			// name changes between cases.
			JsonParser parser = new JsonFactory().createParser("{\"id\":9,\"shortName\":\"" + c[0] + "\",\"name\":\"" + c[0] + "\"}");
			parser.nextToken();
			Country country = CountryParser.parse(parser);
			// The same session is changed in place and a fresh screen is opened for each country,
			// so no task field carries over from a previous case.
			session.getCity().setCountry(country);
			SearchByAddressActivity activity = open(session);
			// Both the free-text address and the CEP fields are filled, so every country's lookup
			// has input whichever form it reads.
			type(activity, "Avenida Brasil 2800");
			((EditText) activity.findViewById(AppResources.IdRes.cep_input)).setText("11000-000");
			((EditText) activity.findViewById(AppResources.IdRes.number_input)).setText("10");
			activity.findViewById(AppResources.IdRes.search_button).performClick();
			for (String task : new String[] { "addressLookupTask", "geocodeTask", "cepLookupTask" })
				assertEquals(c[0] + " " + task, task.equals(c[1]), ReflectionHelpers.getField(activity, task) != null);
		}
	}

	/** A CEP is five digits, a dash and three; a valid CEP the server doesn't know opens the manual form. */
	@Test
	public void cepValidation() throws Exception {
		SearchByAddressActivity activity = open(session("São Paulo"));
		EditText cep = (EditText) activity.findViewById(AppResources.IdRes.cep_input);
		cep.setText("12345");
		// delete(5, 6) needs a sixth character, so after five digits the field already holds one
		// more. Deleting it leaves four digits, not five.
		cep.getText().delete(5, 6);
		assertEquals("1234", cep.getText().toString());
		((EditText) activity.findViewById(AppResources.IdRes.number_input)).setText("10");
		// These are rejected: no dash, a dash after four digits, and four digits after the dash.
		for (String invalid : new String[] { "05422001", "0542-2001", "05422-0011" }) {
			cep.setText(invalid);
			activity.findViewById(AppResources.IdRes.search_button).performClick();
			assertEquals(invalid, activity.getString(AppResources.StringRes.enter_valid_cep), message(activity));
		}
		cep.setText("01000-000");
		activity.findViewById(AppResources.IdRes.search_button).performClick();
		// A well-formed code the server has no street for opens the manual form, shown by its
		// street field.
		Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.dialog_street_input) != null);
	}

	/** A session as the splash leaves it (the countries of the app's start call) in the named city. */
	private static Session2 session(String cityName) throws Exception {
		Activity plain = StubApi.activity();
		// The start call, ApiTokenTask, supplies the countries, and the cities of each are fetched
		// with CitiesTask.
		ApiTokenResponse init = StubApi.run(new ApiTokenTask(plain, null), "");
		Session2 session = new Session2();
		session.setCountries(init.getCountries());
		for (Country country : init.getCountries())
			for (City city : StubApi.<com.renretix.api.cities.CitiesResponse>run(new CitiesTask(plain, false), country.getId()).getCities())
				if (city.getDisplayName().equals(cityName)) {
					// Cities arrive without their country, so it is set here; the screens read the
					// country from the city.
					city.setCountry(country);
					session.setCity(city);
				}
		return session;
	}

	/** The screen as Home opens it: the session and its city. */
	private static SearchByAddressActivity open(Session2 session) {
		// setup() runs create, start and resume, so the screen's fields and listeners are ready
		// when the function returns.
		return Robolectric.buildActivity(SearchByAddressActivity.class, intent(session)).setup().get();
	}

	private static Intent intent(Session2 session) {
		return new Intent(RuntimeEnvironment.getApplication(), SearchByAddressActivity.class)
				.putExtra("extra_session", session).putExtra("extra_city", session.getCity());
	}

	private static void type(Activity activity, String text) {
		((AutoCompleteTextView) activity.findViewById(AppResources.IdRes.address_input)).setText(text);
	}

	/** Searches the text typed and returns the message shown. */
	private static String search(SearchByAddressActivity activity, String text) throws InterruptedException {
		type(activity, text);
		activity.findViewById(AppResources.IdRes.search_button).performClick();
		return message(activity);
	}

	/**
	 * Waits for the message dialog, returns its text and closes it. Robolectric prepares a managed
	 * dialog only when it creates it, so it is also removed for the next message to be written afresh.
	 */
	@SuppressWarnings("deprecation")
	private static String message(Activity activity) throws InterruptedException {
		// The wait checks that the dialog is showing and holds a message view, so a dialog that is
		// closing or of another kind is not read.
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.message_text) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = text(dialog, AppResources.IdRes.message_text);
		dialog.findViewById(AppResources.IdRes.accept_layout).performClick();
		// Without this, the next message would reuse the prepared dialog and show the old text.
		activity.removeDialog(60);
		return text;
	}

	/** Waits for the screen to finish and returns the session it hands back. */
	private static Session2 result(Activity activity, int resultCode) throws InterruptedException {
		Screens.until(activity::isFinishing);
		// The code is compared before the session is read, so a wrong code fails with the expected
		// code rather than a cast or null error.
		assertEquals(resultCode, shadowOf(activity).getResultCode());
		Session2 session = (Session2) shadowOf(activity).getResultIntent().getSerializableExtra("extra_session");
		assertNotNull(session);
		return session;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Opens a list of the Brazilian form from its row and taps the entry with this text. */
	private static void choose(Dialog form, int row, String text) {
		// Clicking the row opens a new dialog with the options, so the list is taken from the
		// latest dialog, not the form.
		form.findViewById(row).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.option_list);
		for (int i = 0; i < list.getCount(); i++)
			if (((AddressListItem) list.getItemAtPosition(i)).getText().equals(text)) {
				list.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError(text);
	}
}
