/*
 * Runs two network tasks against the server StubApi starts and checks what comes back: the parsed
 * areas listed for city 1L and the message the server received from the contact form.
 */
package com.renretix.api;

import static com.renretix.api.StubApi.run;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renretix.model.Area;
import com.renretix.network.cities.AreasByCityResult;
import com.renretix.network.cities.AreasByCityTask;
import com.renretix.network.messages.MessageTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The areas a city lists and the contact message. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantCallsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// StubApi.activity re-points the app's URLs at the shared server before every test, so
		// each test starts from that setup.
		activity = StubApi.activity();
	}

	/** The server lists the areas in its own order; the result gives them by name. */
	@Test
	public void areasWithRestaurantsComeSortedByName() throws Exception {
		AreasByCityResult result = run(new AreasByCityTask(activity, false), 1L, true);
		List<String> names = new ArrayList<String>();
		for (Area area : result.getAvailableAreas())
			names.add(area.getName());
		// The expected order is alphabetical, "Cordón" between "Centro" and "Pocitos", whatever
		// order the server sent.
		assertEquals(Arrays.asList("Centro", "Cordón", "Pocitos", "Punta Carretas"), names);
	}

	@Test
	public void contactMessageIsDelivered() throws Exception {
		assertEquals(200, ((ServiceResult) run(new MessageTask(activity, false), true, "pablo@ejemplo.com", 1L, "¿Llegan a Solymar?")).statusCode);
		// The server keeps every message it received, so the last one is this test's and is read
		// by its "text" field.
		assertEquals("¿Llegan a Solymar?", StubApi.server.messages().get(StubApi.server.messages().size() - 1).getString("text"));
	}
}
