/*
 * Checks that a product's chosen options and quantity reach the session cart. It loads restaurant
 * 2 and its menu sections, finds product 2002, and opens its detail screen. It fills the single
 * option group through the option screen, raises the quantity once and adds the product to the
 * cart. The returned session must hold quantity 2 and a total of (base price + 30) × 2.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renretix.api.StubApi;
import com.renretix.model.CartItem;
import com.renretix.model.ProductCategory;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.restaurants.MenuSectionsLoader;
import com.renretix.restaurants.MenuSectionsResult;
import com.renretix.restaurants.RestaurantLoader;
import com.renretix.restaurants.RestaurantResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

	@Test
	public void chosenOptionsAndQuantityGoIntoTheSessionsCart() throws Exception {
		Activity host = StubApi.activity();
		Session2 session = Screens.session();
		Restaurant restaurant = ((RestaurantResult) StubApi.run(new RestaurantLoader(host, false), 2L)).getRestaurant();
		CartItem pizza = null;
		// Searches every section for product 2002. If several match, the last one wins; if none
		// match, pizza stays null.
		for (ProductCategory section : ((MenuSectionsResult) StubApi.run(new MenuSectionsLoader(host, false), 2L)).getSections())
			for (CartItem product : section.getProducts())
				if (product.getId() == 2002L)
					pizza = product;
		Intent intent = new Intent().putExtra("extra_restaurant", restaurant).putExtra("extra_menu_product", pizza)
				.putExtra("extra_session", session);

		ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		final LinearLayout groups = (LinearLayout) screen.findViewById(AppResources.IdRes.product_options);
		Screens.until(() -> groups.getChildCount() == 1);

		// The group ("Gusto", two slots) is chosen on the option screen
		groups.getChildAt(0).performClick();
		// Tapping the group starts the option screen for result. The chooser is built from that
		// exact intent, and its result code and intent are handed back to the detail screen by
		// hand with receiveResult.
		Intent choice = shadowOf(screen).getNextStartedActivityForResult().intent;
		ProductDetailSecondaryActivity chooser = Robolectric.buildActivity(ProductDetailSecondaryActivity.class, choice).setup().get();
		pick(chooser, 0, 0);
		pick(chooser, 1, 2);
		chooser.onAcceptClick(null);
		shadowOf(screen).receiveResult(choice, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

		// One tap on more must leave the cart line at quantity 2, as the assertion below expects.
		screen.onMoreClick(null);
		screen.onAddToCartClick(null);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Session2 back = (Session2) shadowOf(screen).getResultIntent().getSerializableExtra("extra_session");
		assertEquals(2, back.getCart().getProducts().get(0).getQuantity());
		// Napolitana adds nothing, Calabresa 30, twice
		assertEquals((pizza.getBasePrice() + 30) * 2, back.getCart().getTotalPrice(), 0.001);
	}

	private static void pick(ProductDetailSecondaryActivity chooser, int slot, int value) {
		((LinearLayout) chooser.findViewById(AppResources.IdRes.options_container)).getChildAt(slot).performClick();
		ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.options_list);
		// The value index serves as both list position and row id. The list comes from the dialog
		// the slot click just opened, which is the latest one.
		values.performItemClick(null, value, value);
	}
}
