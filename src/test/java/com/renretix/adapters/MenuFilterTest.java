/*
 * Drives the menu adapter's filter by hand and reads back the rows the adapter holds afterwards.
 * The search helper calls performFiltering and then publishResults on the test thread, steps that
 * Android's Filter splits between a worker thread and the UI thread. The listener stores the count
 * the filter passes to setEmptyStateVisible, so each search's product count can be checked next to
 * its rows.
 */
package com.renretix.adapters;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuFilterTest {

	/**
	 * Starts at -1 so a search that never calls the listener is not mistaken for a count of zero.
	 */
	private int shownProducts = -1;

	private List<String> search(MenuFilter filter, MenuAdapter adapter, String text) {
		filter.publishResults(text, filter.performFiltering(text));
		List<String> names = new ArrayList<String>();
		for (MenuRow row : adapter.getRows()) {
			// isHeader decides the cast, so a header row gives its section name and a product row
			// its product name.
			names.add(row.isHeader() ? ((SectionHeader) row).getName() : ((ProductRow) row).getName());
		}
		return names;
	}

	@Test
	public void searchKeepsMatchingProductsUnderTheirSections() {
		ArrayList<MenuRow> menu = new ArrayList<MenuRow>(Arrays.asList(
				new SectionHeader("Pizzas", ""),
				new ProductRow(1L, "Muzzarella", 300, 0, "", false, "Pizzas"),
				new ProductRow(2L, "Fugazza", 320, 0, "", true, "Pizzas"),
				new SectionHeader("Bebidas", "Frías"),
				new ProductRow(3L, "Café helado", 90, 80, "", false, "Bebidas"),
				new ProductRow(4L, "Agua", 50, 0, "", false, "Bebidas"),
				new SectionHeader("final")));
		MenuAdapter adapter = new MenuAdapter(RuntimeEnvironment.getApplication(), "uy", menu, "$",
				new MenuFilter.OnMenuActionListener() {
					@Override
					public void setEmptyStateVisible(int length) {
						shownProducts = length;
					}
				});
		MenuFilter filter = (MenuFilter) adapter.getFilter();

		// "CAFE" finds "Café helado" whatever the case and accent, and its "Bebidas" header comes
		// along while the emptied "Pizzas" section is dropped.
		assertEquals(Arrays.asList("Bebidas", "Café helado"), search(filter, adapter, "CAFE"));
		assertEquals(1, shownProducts);
		assertEquals(Arrays.asList("Pizzas", "Muzzarella", "Fugazza"), search(filter, adapter, "pizza"));
		assertEquals(2, shownProducts);
		assertEquals(Arrays.asList(), search(filter, adapter, "sushi"));
		assertEquals(0, shownProducts);
		// An empty search brings back all 7 rows, the trailing "final" header included, yet the
		// listener counts only the 4 products.
		assertEquals(7, search(filter, adapter, "").size());
		assertEquals(4, shownProducts);
	}
}
