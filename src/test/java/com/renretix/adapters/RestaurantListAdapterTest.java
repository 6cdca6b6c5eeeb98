/*
 * Checks the text the restaurant list adapter builds for a section header once it is told that no
 * restaurant delivers.
 */
package com.renretix.adapters;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListAdapterTest {

	/**
	 * Builds a header row around a null item; headerText reads its type and count, and the count
	 * appears in the text.
	 */
	private static ListItemRow header(String type, int count) {
		ListItemRow row = new ListItemRow(null);
		row.setHeader(true);
		row.setType(type);
		row.setCount(count);
		return row;
	}

	/** Home marks the list where none delivers: its not-delivering header offers the nearby ones. */
	@Test
	public void noneDeliveringHeaderOffersTheNearbyOnes() {
		RestaurantListAdapter adapter = new RestaurantListAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<ListItemRow>(), null);
		adapter.setNoneDelivering(true);
		// The "(5)" at the end comes from the header's count, after the none-delivering message.
		assertEquals("Ningún restaurante entrega en tu zona. Cercanos (5)", adapter.headerText(header("not_delivers", 5)));
	}
}
