/*
 * Checks the restaurant list screen from start to finish. Restaurants fetched by a loader for one
 * coordinate pair go in through the launch intent, and the list must show every one of them.
 * Tapping a row must finish the screen with RESULT_OK and return that row's restaurant together
 * with the session.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.renretix.api.StubApi;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.restaurants.RestaurantsLoader;
import com.renretix.restaurants.RestaurantsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	@Test
	public void listsTheRestaurantsByPlaceAndReturnsThePickedOne() throws Exception {
		Activity host = StubApi.activity();
		RestaurantsResult found = StubApi.run(new RestaurantsLoader(host), "-34.9110", "-56.1500", 1L, 1L, null);
		Intent intent = new Intent().putExtra("extra_session", new Session2()).putExtra("extra_restaurants", found.getRestaurants());

		MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		ListView list = (ListView) map.findViewById(AppResources.IdRes.map_list);
		assertEquals(found.getRestaurants().size(), list.getCount());
		Restaurant second = found.getRestaurants().get(1);
		// A row's text must end with its restaurant's coordinates as "first, second". So the row
		// at position 1 is checked against the same restaurant the click below must return. There
		// must be at least two restaurants, or get(1) throws.
		assertTrue(list.getItemAtPosition(1).toString().endsWith(second.getCoordinates().getFirst() + ", " + second.getCoordinates().getSecond()));

		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals(second.getId(), ((Restaurant) result.getSerializableExtra("extra_restaurant")).getId());
		assertTrue(result.getSerializableExtra("extra_session") instanceof Session2);
	}
}
