package com.renretix.adapters;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListAdapterTest {

	private static ListItemRow header(String type, int count) {
		ListItemRow row = new ListItemRow(null);
		row.setHeader(true);
		row.setType(type);
		row.setCount(count);
		return row;
	}

	@Test
	public void headersTellDeliveringFromNotDeliveringWithTheirCounts() {
		RestaurantListAdapter adapter = new RestaurantListAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<ListItemRow>(), null);

		assertEquals("Entregan en tu zona (3)", adapter.headerText(header("delivers", 3)));
		assertEquals("No entregan en tu zona (2)", adapter.headerText(header("not_delivers", 2)));
		adapter.setNoneDelivering(true);
		assertEquals("Ningún restaurante entrega en tu zona. Cercanos (5)", adapter.headerText(header("not_delivers", 5)));
	}
}
