/*
 * Drives HomeActivity once its restaurant list is loaded, using the open, rows, next, listView and
 * place helpers and the home, screen, lat and lng fields from HomeCase. Each test triggers one
 * action, from the menu, the list or a dialog. It then checks either the intent Home starts, with
 * its extras, or the dialog Home shows. Several tests read or change Home's state directly: the
 * fragment's selected restaurant and loaded flag, and lastActiveTime.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.renretix.api.StubApi;
import com.renretix.model.Restaurant;
import com.renretix.model.RestaurantParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** What the loaded list offers: the map, refresh, opening a restaurant, and the home screen's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest extends HomeCase {

	@Test
	public void mapShowsTheListAndOpensTheRestaurantPicked() throws Exception {
		open();
		rows();
		shadowOf(home).clickMenuItem(AppResources.IdRes.action_map);
		Intent intent = next();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		((ListView) map.findViewById(AppResources.IdRes.map_list)).performItemClick(null, 2, 2);
		// MapActivity was built by the test, so its result is handed back to Home by hand;
		// position 2 in the map list picks Sushi Kaito.
		shadowOf(home).receiveResult(intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());

		Intent detail = next();
		assertEquals(RestaurantDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Sushi Kaito", ((Restaurant) detail.getSerializableExtra("extra_restaurant")).getName());
		// restaurant_arrival depends on the route taken: "Map Link" from the map, "Listing Link"
		// from the list.
		assertEquals("Map Link", detail.getStringExtra("restaurant_arrival"));
	}

	@Test
	public void refreshListsForWhereTheDeviceIsNow() throws Exception {
		open();
		assertEquals("Pizzer\u00eda Nonna Rosa", rows().get(1));
		// The new coordinates change which restaurant delivers, so after the refresh the first
		// restaurant row, after the header at row 0, is a different one.
		lat = -34.9110;
		lng = -56.1500;
		shadowOf(home).clickMenuItem(AppResources.IdRes.action_refresh);
		assertEquals("El Fog\u00f3n Celeste", rows().get(1));
	}

	@Test
	public void openRestaurantOpensStraightAway() throws Exception {
		open();
		rows();
		listView().performItemClick(null, 1, 1);
		Intent detail = next();
		assertEquals("Pizzer\u00eda Nonna Rosa", ((Restaurant) detail.getSerializableExtra("extra_restaurant")).getName());
		// The position extra is the list position that was clicked, with the header counted.
		assertEquals(1, detail.getIntExtra("restaurant_position", -1));
		assertEquals("Listing Link", detail.getStringExtra("restaurant_arrival"));
	}

	@Test
	public void closedRestaurantWarnsFirst() throws Exception {
		open();
		rows();
		// Position 4 is a closed restaurant, so the click shows a warning and starts nothing until
		// the warning is accepted.
		listView().performItemClick(null, 4, 4);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(AppResources.StringRes.restaurant_closed_preorder),
				((TextView) warning.findViewById(AppResources.IdRes.dialog_message)).getText().toString());
		assertNull(shadowOf(home).getNextStartedActivity());

		warning.findViewById(AppResources.IdRes.dialog_accept).performClick();
		Intent detail = next();
		assertEquals("Sushi Kaito", ((Restaurant) detail.getSerializableExtra("extra_restaurant")).getName());
		assertEquals(4, detail.getIntExtra("restaurant_position", -1));
	}

	/** The warning says why: closed without or with pre-order, pick-up only, or a delivery time in hours. */
	@Test
	public void warningSaysWhyTheRestaurantNeedsIt() throws Exception {
		open();
		// Each case parses the restaurant JSON into the fragment's selected restaurant and gives
		// the message that dialog 46 must show for it.
		String[][] cases = {
				{"{\"state\":2,\"preorder\":false,\"deliveryTime\":\"Entre 1 y 2 horas\"}", home.getString(AppResources.StringRes.restaurant_closed)},
				{"{\"state\":2,\"preorder\":true,\"deliveryTime\":\"Entre 30 y 45'\"}", home.getString(AppResources.StringRes.restaurant_closed_preorder)},
				{"{\"state\":0,\"fulfillmentType\":\"PICK_UP\",\"deliveryTime\":\"Entre 1 y 2 horas\"}", home.getString(AppResources.StringRes.restaurant_pickup_only)},
				{"{\"state\":0,\"deliveryTime\":\"Entre 1 y 2 horas\"}", home.getString(AppResources.StringRes.restaurant_delivery_prefix)
						+ " Entre 1 y 2 horas " + home.getString(AppResources.StringRes.restaurant_delivery_suffix)}};
		for (String[] c : cases) {
			JsonParser parser = new JsonFactory().createParser(c[0]);
			parser.nextToken();
			home.restaurantFragment.selectedRestaurant = RestaurantParser.parse(parser);
			home.showDialog(46);
			assertEquals(c[1], ((TextView) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.dialog_message)).getText().toString());
			// Without removeDialog the Activity would keep the dialog it created first and not
			// call onCreateDialog again, so every case would show the first case's message.
			home.removeDialog(46);
		}
	}

	@Test
	public void firstStartExplainsOnceWhereTheAppWorks() throws Exception {
		open();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(AppResources.IdRes.no_country_accept).performClick();
		// Accepting closes the dialog.
		assertFalse(dialog.isShowing());

		open();
		// A second open creates no new dialog: the latest one is still the first.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedLookUpShowsTheConnectionErrorUntilRetry() throws Exception {
		open();
		rows();
		// The next six server calls fail, so the refresh ends in the connection error.
		StubApi.server.failNext(6);
		shadowOf(home).clickMenuItem(AppResources.IdRes.action_refresh);
		Screens.until(() -> {
			// place(true) runs on every poll; the wait ends once the latest dialog has the retry
			// button.
			place(true);
			return ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.connection_error_retry) != null;
		});
		Dialog error = ShadowDialog.getLatestDialog();
		error.findViewById(AppResources.IdRes.connection_error_retry).performClick();
		assertFalse(error.isShowing());
		// Retry closes the dialog, and the list ends up loaded again.
		assertTrue(home.restaurantFragment.restaurantsLoaded);
	}

	@Test
	public void idleHomeReloadsOnceOnReturn() throws Exception {
		open();
		rows();
		// The last active time is moved back 31 minutes, so the next resume reloads and clears
		// restaurantsLoaded until rows() has waited for the list again.
		home.lastActiveTime.add(Calendar.MINUTE, -31);
		screen.pause().resume();
		assertFalse(home.restaurantFragment.restaurantsLoaded);
		rows();
		// A second pause and resume straight after does not reload, so the list stays loaded.
		screen.pause().resume();
		assertTrue(home.restaurantFragment.restaurantsLoaded);
	}
}
