/*
 * Checks the restaurant screen's information and comments tabs for one restaurant loaded from the
 * test server. The setup loads the restaurant through the app's own loader, puts it with a guest
 * session into the launch intent and builds the screen. Each test then switches the tab host by
 * tag and waits on the main looper until the tab's view is filled. Only then does it assert the
 * text or rows. The tabs fill asynchronously, so asserting straight after the switch would see an
 * empty view.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renretix.api.StubApi;
import com.renretix.restaurants.RestaurantLoader;
import com.renretix.restaurants.RestaurantResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The restaurant screen's information and comments tabs, on the first restaurant of the stand-in
 * server (two delivery zones, one review).
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantTabsTest {

	private RestaurantDetailActivity screen;

	@Before
	public void openRestaurant() throws Exception {
		// The host activity is needed because the loader takes one as its context.
		Activity host = StubApi.activity();
		// Restaurant 1 is fetched through RestaurantLoader and StubApi.run, so the screen gets the
		// object exactly as the app would build it from the server's answer. The session comes
		// from Screens.session(), a guest in Montevideo.
		Intent intent = new Intent()
				.putExtra("extra_restaurant", ((RestaurantResult) StubApi.run(new RestaurantLoader(host, false), 1L)).getRestaurant())
				.putExtra("extra_session", Screens.session());
		// setup() takes the activity through create, start and resume, so the tab host and its
		// views exist before a test touches them.
		screen = Robolectric.buildActivity(RestaurantDetailActivity.class, intent).setup().get();
	}

	@Test
	public void informationShowsTheDetailsAndEachZonesMinimum() throws Exception {
		((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag("information");
		// The zones text is only written once the tab's data arrives, so the test waits for a
		// non-empty text rather than reading it at once.
		final TextView zones = (TextView) screen.findViewById(AppResources.IdRes.info_zones_text);
		Screens.until(() -> zones.length() > 0);
		// There is one line per delivery zone, joined by a newline. The second zone's charge ends
		// in a percent sign where the first has an amount.
		assertEquals("Pocitos: pedido mínimo $300, envío $50\nPunta Carretas: pedido mínimo $400, envío 10%", zones.getText().toString());
		String details = ((TextView) screen.findViewById(AppResources.IdRes.info_details_text)).getText().toString();
		// The details text itself is the assertion message, so a failure shows what the tab
		// actually printed.
		assertTrue(details, details.contains("Entre 30 y 45'") && details.contains("2711 4455"));
	}

	@Test
	public void commentsListTheReviews() throws Exception {
		((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag("comments");
		final ListView comments = (ListView) screen.findViewById(AppResources.IdRes.comments_list);
		// A null adapter means the reviews have not arrived yet. Once one is set, the count is
		// exact: one review, rendered as one string row.
		Screens.until(() -> comments.getAdapter() != null);
		assertEquals(1, comments.getCount());
		assertEquals("Martín (5/5)\nLlegó caliente y rápido.", comments.getItemAtPosition(0));
	}
}
