/*
 * Exercises each drawer entry from a loaded home list. Most tests open home, wait on rows so the
 * drawer is built and the list loaded, tap the entry, take the intent home started with next,
 * build that screen from it, act on it and hand its result back with receiveResult. They then
 * check the list, the address line, the drawer or the session. Anything about the place or the
 * user is set before open, since HomeCase passes the session in at that point.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.renretix.api.StubApi;
import com.renretix.api.requests.RegisterUpdateUserTask;
import com.renretix.model.City;
import com.renretix.model.CityParser;
import com.renretix.model.CountryParser;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The drawer's entries, each as a user reaches it from the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest extends HomeCase {

	@Test
	public void currentLocationDropsTheSavedAddressForTheFix() throws Exception {
		logIn();
		// A fix near the user's saved address, so home selects that address at start; the
		// assertion below checks that it did.
		lat = -34.9081;
		lng = -56.1632;
		place(true);
		open();
		rows();
		assertTrue(AppUtils.isAddressSelected(host));

		// Back to the default place before the tap, so the fix that current location picks up
		// lists the default spot's restaurants.
		lat = LAT;
		lng = LNG;
		tap(AppResources.StringRes.menu_current_location);
		// Index 1 is the first restaurant, as index 0 is the header row.
		assertEquals("Pizzer\u00eda Nonna Rosa", rows().get(1));
		assertFalse(AppUtils.isAddressSelected(host));
		assertEquals(View.VISIBLE, home.emptyStateText.getVisibility());
		// "Enviando a" goes with the address it introduces
		assertFalse(home.headerText.isShown());
	}

	@Test
	public void changeAddressListsByTheStreetFound() throws Exception {
		open();
		rows();
		tap(AppResources.StringRes.menu_change_address);
		Intent search = next();
		// Built from the very intent home sent, so the screen gets the extras home put on it.
		SearchByAddressActivity screen = Robolectric.buildActivity(SearchByAddressActivity.class, search).setup().get();
		((AutoCompleteTextView) screen.findViewById(AppResources.IdRes.address_input)).setText("Avenida Brasil 2800");
		screen.onSearchByAddressClick(null);
		// The search answers asynchronously; the screen is only read once it has finished and set
		// its result.
		Screens.until(screen::isFinishing);
		// The search screen's own result code and intent are handed to home, as the system would
		// on return.
		shadowOf(home).receiveResult(search, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

		// The first row is a header, so its first word is the type; delivers means the place found
		// has restaurants delivering to it.
		assertEquals("delivers", rows().get(0).split(" ")[0]);
		assertEquals("Avenida Brasil 2800", home.addressText.getText().toString());
	}

	/** Ciudad de la Costa searches by area: its drawer entry chooses one, and the list is the area's. */
	@Test
	public void cityEntryListsByTheAreaChosen() throws Exception {
		lat = -34.80;
		lng = -55.90;
		place(true);
		open();
		// At this place the only restaurant falls under a not_delivers header with count 1, and
		// the list container is expected hidden even though rows exist.
		assertEquals(Arrays.asList("not_delivers 1", "Chiviter\u00eda Solymar"), rows());
		assertEquals(View.GONE, home.listContainer.getVisibility());

		tap(AppResources.StringRes.menu_city_uy);
		Intent choice = next();
		SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class, choice).setup().get();
		ListView cities = (ListView) screen.findViewById(AppResources.IdRes.select_city_list);
		// Two taps on the same list: the first picks the city and the second an area of it.
		Screens.tapRow(cities, "Ciudad de la Costa");
		Screens.tapRow(cities, "Solymar");
		// RESULT_OK is given rather than read from the screen; only its result intent is taken.
		shadowOf(home).receiveResult(choice, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

		// The same restaurant now sits under a delivers header, and the container shows.
		assertEquals(Arrays.asList("delivers 1", "Chiviter\u00eda Solymar"), rows());
		assertEquals("Solymar", home.addressText.getText().toString());
		assertEquals(View.VISIBLE, home.listContainer.getVisibility());
	}

	/**
	 * ve, mx, pa, ec and Uruguay outside Montevideo search by area: the drawer names their city
	 * entry, and changing the address chooses city and area (18); elsewhere it searches a street (12).
	 */
	@Test
	public void areaCountriesChooseAnAreaOthersSearchAStreet() throws Exception {
		// Each case holds the country's short name, the city's name and the drawer string expected
		// at position 1.
		Object[][] cases = {{"ve", "Caracas", AppResources.StringRes.menu_city_ve}, {"mx", "Monterrey", AppResources.StringRes.menu_city_mx},
				{"pa", "Panam\u00e1", AppResources.StringRes.menu_city_pa}, {"ec", "Quito", AppResources.StringRes.menu_city_ec},
				{"uy", "Ciudad de la Costa", AppResources.StringRes.menu_city_uy}, {"uy", "Montevideo", AppResources.StringRes.menu_change_address},
				{"ar", "Buenos Aires", AppResources.StringRes.menu_change_address}};
		for (Object[] c : cases) {
			JsonParser parser = new JsonFactory().createParser("{\"id\":9,\"name\":\"" + c[1] + "\"}");
			// nextToken moves the parser onto the object's start before CityParser reads it; the
			// country parse below does the same.
			parser.nextToken();
			City city = CityParser.parse(parser);
			parser = new JsonFactory().createParser("{\"id\":9,\"shortName\":\"" + c[0] + "\",\"name\":\"" + c[0] + "\"}");
			parser.nextToken();
			city.setCountry(CountryParser.parse(parser));
			// Set before open, so each new home reads this city from the session it receives.
			session.setCity(city);
			open();
			// The city's name is the failure message, so a failing case names itself.
			assertEquals((String) c[1], home.getString((Integer) c[2]), drawer().getAdapter().getItem(1));
			home.onChangeAddressClick(null);
			// The request code follows from the entry: menu_change_address gives 12 and any city
			// entry 18, so the ar case expects 12 and the ve case 18.
			int request = c[2].equals(AppResources.StringRes.menu_change_address) ? 12 : 18;
			assertEquals((String) c[1], request, shadowOf(home).getNextStartedActivityForResult().requestCode);
		}
	}

	@Test
	public void logInBringsTheUsersDrawer() throws Exception {
		open();
		rows();
		tap(AppResources.StringRes.menu_login);
		Intent chooser = next();
		assertEquals(LoginRegisterUserInterface.class.getName(), chooser.getComponent().getClassName());
		// The session home sent is taken back, so logIn fills that same object before it is
		// returned.
		session = (Session2) chooser.getSerializableExtra("extra_session");
		logIn();
		// Returned as a successful chooser would, with the filled session under extra_session.
		shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("extra_session", session));

		// Waits for the list again after the result, before the drawer is read.
		rows();
		assertEquals("Luc\u00eda Fern\u00e1ndez", drawer().getAdapter().getItem(0));
		// The user's drawer holds the my addresses entry somewhere after its first row.
		assertTrue(Screens.position(drawer(), home.getString(AppResources.StringRes.menu_my_addresses)) > 0);
	}

	@Test
	public void myAddressesListsByTheAddressChosen() throws Exception {
		logIn();
		open();
		rows();
		tap(AppResources.StringRes.menu_my_addresses);
		Intent mine = next();
		MyAddressesActivity screen = Robolectric.buildActivity(MyAddressesActivity.class, mine).setup().get();
		Screens.tapRow((ListView) screen.findViewById(AppResources.IdRes.my_addresses_list), "Bulevar Espa\u00f1a");
		// RESULT_OK is given; the chosen address comes from the screen's result intent.
		shadowOf(home).receiveResult(mine, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

		rows();
		// The address line shows the street together with its number.
		assertEquals("Bulevar Espa\u00f1a 2510", home.addressText.getText().toString());
	}

	@Test
	public void myOrdersOpensTheUsersOrders() throws Exception {
		logIn();
		open();
		rows();
		tap(AppResources.StringRes.menu_my_orders);
		Intent orders = next();
		assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
		// The orders screen receives the session carrying the logged-in user.
		assertEquals("Luc\u00eda", ((Session2) orders.getSerializableExtra("extra_session")).getFirstName());
	}

	/** A new user (the seed user's e-mail and password stay as other tests expect them). */
	@Test
	public void myAccountChangesEmailAndPassword() throws Exception {
		// A fresh address per run, from nanoTime, so registering never meets an account already
		// made; changed is that address with an n in front.
		String email = "ana" + System.nanoTime() + "@ejemplo.com", changed = "n" + email;
		// Registers the account first, so the log-in below can use it.
		StubApi.run(new RegisterUpdateUserTask(host, false, false), email, "vieja1", "Ana", "Su\u00e1rez", "1.0", 1L, null);
		logIn(email, "vieja1");
		open();
		rows();
		tap(AppResources.StringRes.menu_account);
		Intent account = next();
		MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class, account).setup().get();
		TextView shown = (TextView) screen.findViewById(AppResources.IdRes.account_email);
		// The account screen starts out showing the user's current e-mail.
		assertEquals(email, shown.getText().toString());

		((EditText) screen.findViewById(AppResources.IdRes.account_new_email)).setText(changed);
		((EditText) screen.findViewById(AppResources.IdRes.account_email_password)).setText("otra");
		screen.onChangeEmailClick(null);
		String refused = screen.getString(AppResources.StringRes.register_invalid_password);
		// A wrong password is refused with a toast, which appears asynchronously, so the test
		// waits on its text.
		Screens.until(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		((EditText) screen.findViewById(AppResources.IdRes.account_email_password)).setText("vieja1");
		screen.onChangeEmailClick(null);
		// With the right password the shown e-mail turns into the new one.
		Screens.until(() -> changed.equals(shown.getText().toString()));

		((EditText) screen.findViewById(AppResources.IdRes.account_current_password)).setText("vieja1");
		((EditText) screen.findViewById(AppResources.IdRes.account_new_password)).setText("nueva1");
		screen.onChangePasswordClick(null);
		String done = screen.getString(AppResources.StringRes.account_password_changed);
		Screens.until(() -> done.equals(ShadowToast.getTextOfLatestToast()));
		// Logging in with the new e-mail and the new password proves the server changed both.
		assertEquals(changed, StubApi.logIn(host, changed, "nueva1").getUser().getEmail());

		shadowOf(home).receiveResult(account, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// Handing the account screen's result back updates the e-mail in home's own session.
		assertEquals(changed, home.session.getEmail());
	}

	@Test
	public void logOutAfterTheDialogBringsTheGuestDrawer() throws Exception {
		logIn();
		open();
		rows();
		tap(AppResources.StringRes.menu_logout);
		// Lets the confirmation dialog come up before its accept button is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.dialog_accept).performClick();

		// The guest drawer starts with the current location entry and offers log-in further down.
		assertEquals(home.getString(AppResources.StringRes.menu_current_location), drawer().getAdapter().getItem(0));
		assertTrue(Screens.position(drawer(), home.getString(AppResources.StringRes.menu_login)) > 0);
		assertEquals("", AppUtils.getUserId(host));

		// The next start stays logged out: its init call sends the guest token taken at log-out
		Screens.until(() -> !AppUtils.getAuthorization(host).isEmpty());
		RenreTixActivity splash = Robolectric.buildActivity(RenreTixActivity.class).setup().get();
		// peekNextStartedActivity waits without consuming, so getNextStartedActivity below still
		// finds the intent.
		Screens.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The session the splash hands on carries no user.
		assertNull(((Session2) shadowOf(splash).getNextStartedActivity().getSerializableExtra("extra_session")).getUser());
	}
}
