/*
 * Filters the rows of a MenuAdapter against typed search text and hands the result back to that
 * adapter. performFiltering reads the adapter's full row list and folds the query and each
 * product's name and section name to accent-free lower case with fold. It keeps the matching
 * products plus, once, the header above them. publishResults then shows those rows through the
 * adapter and passes the product count to the listener. Android's Filter runs the first step off
 * the main thread and the second on it, so the adapter is updated only from publishResults.
 */
package com.renretix.adapters;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.widget.Filter;

/**
 * Narrows the menu to the products whose name (or section name) holds the search text, ignoring
 * case and accents. A section header stays only above products that stay. An empty text gives
 * the whole menu back. The number of products left goes to the listener.
 */
public class MenuFilter extends Filter {

	/**
	 * Told how many products are left after each search, 0 meaning none.
	 */
	public interface OnMenuActionListener {
		void setEmptyStateVisible(int length);
	}

	private final MenuAdapter adapter;
	private final OnMenuActionListener listener;

	public MenuFilter(MenuAdapter adapter, OnMenuActionListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		List<MenuRow> all = adapter.getAllRows();
		// A null constraint counts as empty text, which keeps every row, headers included; because
		// of the trim, a query of only spaces also keeps them all.
		String query = fold(constraint == null ? "" : constraint.toString().trim());
		List<MenuRow> kept = new ArrayList<MenuRow>();
		int products = 0;
		// The last header seen and not yet added. A later header replaces it, so a section with no
		// match leaves no header behind. Example: rows H1, "Café latte", "Tea", H2, "Cake" with
		// query "cafe" keep H1 and "Café latte", count 1.
		SectionHeader header = null;

		for (MenuRow row : all) {
			if (row.isHeader()) {
				header = (SectionHeader) row;
				if (query.length() == 0) {
					kept.add(row);
				}
				continue;
			}
			ProductRow product = (ProductRow) row;
			if (query.length() == 0 || fold(product.getName()).contains(query)
					|| fold(product.getSectionName()).contains(query)) {
				// The section's header goes in once, before its first product left.
				if (query.length() > 0 && header != null) {
					kept.add(header);
					header = null;
				}
				kept.add(row);
				// Counts products only, not headers, so the count can be smaller than the list;
				// with empty text a menu holding only headers still reports 0.
				products++;
			}
		}

		FilterResults results = new FilterResults();
		results.values = kept;
		results.count = products;
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.showRows((List<MenuRow>) results.values);
		listener.setEmptyStateVisible(results.count);
	}

	/**
	 * Lower case without accents: "Café" and "cafe" match.
	 */
	private static String fold(String text) {
		if (text == null) {
			return "";
		}
		// NFD splits an accented letter into its base letter plus a combining mark, which \p{M}
		// then strips; Locale.ROOT keeps lower-casing the same whatever the device locale is.
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}
}
