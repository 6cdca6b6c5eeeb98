/*
 * Walks a guest's cart through CartActivity. The cart is filled with two products from restaurant
 * 2's menu, loaded through StubApi, and the delivery and total texts are checked. One line is then
 * removed through its confirmation dialog. Placing the order first sends the guest to
 * LoginRegisterUserInterface. Its result, a session carrying a newly registered user's id, lets
 * the order continue to CheckOutSuccessfulActivity, after which an orders query returns exactly
 * one order.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renretix.api.StubApi;
import com.renretix.api.requests.GetOrdersResult;
import com.renretix.api.requests.GetOrdersTask;
import com.renretix.model.CartItem;
import com.renretix.model.ProductCategory;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.restaurants.MenuSectionsLoader;
import com.renretix.restaurants.MenuSectionsResult;
import com.renretix.restaurants.RestaurantLoader;
import com.renretix.restaurants.RestaurantResult;
import com.renretix.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

	@Test
	public void aGuestAtTheDevicesFixSeesItsZoneRemovesALineRegistersAndOrders() throws Exception {
		Activity host = StubApi.activity();
		// A guest with no chosen place; Home listed for the device's fix (the README's start place),
		// in restaurant 2's Cordón zone: minimum 250, no shipping
		Session2 session = Screens.session();
		// The fix is saved in the app's preferences before CartActivity is built, so it is already
		// there when the cart opens.
		AppUtils.saveGpsLocation(host, "-34.903", "-56.18");
		// Only products 2001 and 2002 are added, once each; every other product in the sections is
		// ignored.
		for (ProductCategory section : ((MenuSectionsResult) StubApi.run(new MenuSectionsLoader(host, false), 2L)).getSections())
			for (CartItem product : section.getProducts())
				if (product.getId() == 2001L || product.getId() == 2002L)
					session.getCart().addProduct(product);
		Restaurant restaurant = ((RestaurantResult) StubApi.run(new RestaurantLoader(host, false), 2L)).getRestaurant();
		Intent intent = new Intent().putExtra("extra_session", session).putExtra("extra_restaurant", restaurant);

		CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
		final TextView delivery = (TextView) cart.findViewById(AppResources.IdRes.cart_delivery_text);
		// The delivery text fills in asynchronously, so the test waits until it is non-empty
		// before reading it and the total.
		Screens.until(() -> delivery.length() > 0);
		assertEquals("Envío: $0", delivery.getText().toString());
		TextView total = (TextView) cart.findViewById(AppResources.IdRes.cart_total_text);
		// With no shipping cost, 780 is the two lines added together; removing the 430 line below
		// leaves 350.
		assertEquals("Total: $780", total.getText().toString());

		// The second line (Pizza a elección, 430) is removed after the question
		ListView lines = (ListView) cart.findViewById(AppResources.IdRes.cart_list);
		// Position 1 is the second line; clicking it asks for confirmation instead of removing the
		// line at once.
		lines.performItemClick(null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper applies the removal and updates the total before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, lines.getCount());
		assertEquals("Total: $350", total.getText().toString());

		// The guest is sent to the log-in chooser, registers there and comes back with the session
		cart.onPlaceOrderClick(null);
		Intent chooser = shadowOf(cart).getNextStartedActivity();
		assertEquals(LoginRegisterUserInterface.class.getName(), chooser.getComponent().getClassName());
		Session2 registered = (Session2) chooser.getSerializableExtra("extra_session");
		// The returned session is the chooser's own copy, given the id of a user newly created on
		// the server.
		registered.setUserId(StubApi.newUser(host).getUser().getId());
		// Delivering RESULT_OK with that session is what lets the pending order go on to be
		// placed.
		shadowOf(cart).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("extra_session", registered));

		Screens.until(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent confirmation = shadowOf(cart).getNextStartedActivity();
		assertEquals(CheckOutSuccessfulActivity.class.getName(), confirmation.getComponent().getClassName());
		Restaurant ordered = (Restaurant) confirmation.getSerializableExtra("extra_restaurant");
		// The restaurant handed on carries the pending-time string as its estimate and a non-empty
		// order date.
		assertEquals(cart.getString(AppResources.StringRes.string_time_pending), ordered.getEstimatedTime());
		assertFalse(ordered.getOrderDate().isEmpty());
		assertEquals(1, ((GetOrdersResult) StubApi.run(new GetOrdersTask(host, false), 1L, 0, 50)).getOrders().size());
	}
}
