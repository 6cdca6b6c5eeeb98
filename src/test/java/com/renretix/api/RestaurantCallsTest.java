package com.renretix.api;

import static com.renretix.api.StubApi.logIn;
import static com.renretix.api.StubApi.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.renretix.api.tracking.TrackingData;
import com.renretix.api.tracking.TrackingTask;
import com.renretix.model.Area;
import com.renretix.model.Restaurant;
import com.renretix.network.cities.AreasByCityResult;
import com.renretix.network.cities.AreasByCityTask;
import com.renretix.network.messages.MessageTask;
import com.renretix.products.ProductOptionsLoader;
import com.renretix.products.ProductOptionsResult;
import com.renretix.restaurants.DeliveryZonesLoader;
import com.renretix.restaurants.DeliveryZonesResult;
import com.renretix.restaurants.MenuSectionsLoader;
import com.renretix.restaurants.MenuSectionsResult;
import com.renretix.restaurants.RestaurantLoader;
import com.renretix.restaurants.RestaurantResult;
import com.renretix.restaurants.RestaurantsLoader;
import com.renretix.restaurants.RestaurantsResult;
import com.renretix.restaurants.ReviewsLoader;
import com.renretix.restaurants.ReviewsResult;
import com.renretix.restaurants.UserDiscountLoader;
import com.renretix.restaurants.UserDiscountResult;
import com.renretix.restaurants.ValidateCoordinatesLoader;
import com.renretix.restaurants.ValidateCoordinatesResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Restaurant, menu, product, area, contact and attribution calls. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantCallsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = StubApi.activity();
	}

	@Test
	public void searchByPointListsTheCitysRestaurants() throws Exception {
		RestaurantsResult result = run(new RestaurantsLoader(activity), "-34.9110", "-56.1500", 1L, 1L, null);
		List<Long> ids = new ArrayList<Long>();
		for (Restaurant r : result.getRestaurants())
			ids.add(r.getId());
		assertEquals(Arrays.asList(1L, 2L, 3L), ids);
	}

	@Test
	public void restaurantScreenGetsRestaurantMenuAndUserDiscount() throws Exception {
		assertEquals(Long.valueOf(1), ((RestaurantResult) run(new RestaurantLoader(activity, false), 1L)).getRestaurant().getId());
		MenuSectionsResult menu = run(new MenuSectionsLoader(activity, false), 1L);
		assertEquals(3, menu.getSections().size());
		assertEquals(1002L, menu.getBannerProduct().getId());

		assertEquals(0.0, ((UserDiscountResult) run(new UserDiscountLoader(activity, false), 1L)).getDiscount(), 0);
		logIn(activity, "lucia@ejemplo.com", "clave123");
		assertEquals(15.0, ((UserDiscountResult) run(new UserDiscountLoader(activity, false), 1L)).getDiscount(), 0);
	}

	@Test
	public void reviewsAndProductOptionsAreListed() throws Exception {
		assertEquals(1, ((ReviewsResult) run(new ReviewsLoader(activity, false), 1L, 0, 10)).getReviews().size());
		assertEquals(1, ((ProductOptionsResult) run(new ProductOptionsLoader(activity), 2002L)).getProductOptions().size());
	}

	@Test
	public void deliveryZonesAndPointValidation() throws Exception {
		DeliveryZonesResult zones = run(new DeliveryZonesLoader(activity, false), 1L);
		assertEquals(2, zones.getDeliveryZones().size());
		assertEquals(4, zones.getDeliveryZones().get(0).getPoints().size());

		ValidateCoordinatesResponse inside = run(new ValidateCoordinatesLoader(activity, false), 1L, "-34.92", "-56.16");
		assertTrue(inside.getValidation().isDelivers());
		assertEquals(300.0, inside.getValidation().getMinDeliveryAmount(), 0);
		ValidateCoordinatesResponse outside = run(new ValidateCoordinatesLoader(activity, false), 1L, "-34.85", "-56.16");
		assertFalse(outside.getValidation().isDelivers());
	}

	@Test
	public void areasWithRestaurantsComeSortedByName() throws Exception {
		AreasByCityResult result = run(new AreasByCityTask(activity, false), 1L, true);
		List<String> names = new ArrayList<String>();
		for (Area area : result.getAvailableAreas())
			names.add(area.getName());
		assertEquals(Arrays.asList("Centro", "Cordón", "Pocitos", "Punta Carretas"), names);
	}

	@Test
	public void contactMessageIsDelivered() throws Exception {
		assertEquals(200, ((ServiceResult) run(new MessageTask(activity, false), true, "pablo@ejemplo.com", 1L, "¿Llegan a Solymar?")).statusCode);
		assertEquals("¿Llegan a Solymar?", StubApi.server.messages().get(StubApi.server.messages().size() - 1).getString("text"));
	}

	@Test
	public void attributionPairsAreParsed() throws Exception {
		activity.getSharedPreferences("renretix", Context.MODE_PRIVATE).edit()
				.putString("attribution_tracking", "utm_source=google&utm_campaign=invierno&gclid=abc1").commit();
		TrackingData data = run(new TrackingTask(activity, null));
		assertEquals("google", data.getCampaignSource());
		assertEquals("invierno", data.getCampaignName());
		assertEquals("abc1", data.getGclid());
	}
}
