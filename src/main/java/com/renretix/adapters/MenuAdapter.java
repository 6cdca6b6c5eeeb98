/*
 * Keeps two lists: allRows, the whole menu, and rows, what the list currently shows. MenuFilter
 * reads allRows and pushes its matches through showRows, while setRows and clear replace both and
 * resetRows points rows back at allRows. Every change calls notifyDataSetChanged so the ListView
 * re-reads counts and types. A header named "final" draws as an empty view; other headers show
 * name and description; products show prices with the offer strike-through and a divider hidden at
 * section ends.
 */
package com.renretix.adapters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renretix.AppResources;

/**
 * The restaurant's menu: section headers and product rows with their prices (a discounted
 * product shows its old price struck through and the offer price). The search goes through
 * {@link MenuFilter}; {@link #getRows()} is what the list shows, position by position.
 */
public class MenuAdapter extends BaseAdapter implements Filterable {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_PRODUCT = 1;
	private static final int TYPE_END = 2;

	private final Context context;
	private final String currencySymbol;
	/** Prices without trailing zeros, with the decimal mark of the country. */
	private final DecimalFormat priceFormat;
	private final MenuFilter filter;
	private List<MenuRow> allRows;
	private List<MenuRow> rows;

	public MenuAdapter(Context context, String countryCode, ArrayList<MenuRow> rows, String currencySymbol,
			MenuFilter.OnMenuActionListener listener) {
		this.context = context;
		this.currencySymbol = currencySymbol;
		// "br" gives pt_BR and any other code gives Spanish with that country, such as es_AR for
		// "ar", where 12.5 formats as "12,5". countryCode must be non-null.
		this.priceFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(
				new Locale("br".equals(countryCode) ? "pt" : "es", countryCode.toUpperCase(Locale.ROOT))));
		// Both fields start on the same list; a search swaps only rows.
		this.allRows = rows;
		this.rows = rows;
		this.filter = new MenuFilter(this, listener);
	}

	/**
	 * Puts a new menu in and shows it whole.
	 */
	public void setRows(ArrayList<MenuRow> rows) {
		this.allRows = rows;
		this.rows = rows;
		notifyDataSetChanged();
	}

	/**
	 * Shows the whole menu again after a search.
	 */
	public void resetRows() {
		// A search never changes allRows, so this brings the full menu back.
		rows = allRows;
		notifyDataSetChanged();
	}

	/**
	 * The rows shown, in list order.
	 */
	public List<MenuRow> getRows() {
		return rows;
	}

	List<MenuRow> getAllRows() {
		return allRows;
	}

	/**
	 * Called by MenuFilter with its matches; allRows stays as it was.
	 */
	void showRows(List<MenuRow> shown) {
		rows = shown;
		notifyDataSetChanged();
	}

	public void clear() {
		// A new empty list, so a list handed to setRows earlier is left unchanged.
		allRows = new ArrayList<MenuRow>();
		rows = allRows;
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		MenuRow row = rows.get(position);
		if (!row.isHeader()) {
			return TYPE_PRODUCT;
		}
		// Only header rows are cast to SectionHeader; every other row is drawn as a ProductRow.
		return "final".equals(((SectionHeader) row).getName()) ? TYPE_END : TYPE_HEADER;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Each row decides whether it can be tapped.
		return rows.get(position).isSelectable();
	}

	String formatPrice(double price) {
		// The symbol sits right before the number with no space: "$" and 12.5 give "$12,5" in a
		// Spanish locale.
		return currencySymbol + priceFormat.format(price);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		LayoutInflater inflater = LayoutInflater.from(context);

		if (type == TYPE_END) {
			// The closing header only marks the end of the last section.
			return convertView != null ? convertView : new View(context);
		}
		if (type == TYPE_HEADER) {
			SectionHeader header = (SectionHeader) rows.get(position);
			View view = convertView != null ? convertView
					: inflater.inflate(AppResources.LayoutRes.menu_section_row, parent, false);
			((TextView) view.findViewById(AppResources.IdRes.section_name)).setText(header.getName());
			setOptionalText((TextView) view.findViewById(AppResources.IdRes.section_description), header.getDescription());
			return view;
		}

		ProductRow product = (ProductRow) rows.get(position);
		View view = convertView != null ? convertView
				: inflater.inflate(AppResources.LayoutRes.menu_product_row, parent, false);
		((TextView) view.findViewById(AppResources.IdRes.product_name)).setText(product.getName());
		setOptionalText((TextView) view.findViewById(AppResources.IdRes.product_description), product.getDescription());

		TextView price = (TextView) view.findViewById(AppResources.IdRes.product_price);
		TextView offerPrice = (TextView) view.findViewById(AppResources.IdRes.product_offer_price);
		price.setText(formatPrice(product.getPrice()));
		// Only an offer price above zero counts as a discount; 0 shows the normal price alone.
		if (product.getOfferPrice() > 0) {
			// The flag is set here and cleared in the other branch because recycled views would
			// otherwise keep the strike-through.
			price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			offerPrice.setText(formatPrice(product.getOfferPrice()));
			offerPrice.setVisibility(View.VISIBLE);
		} else {
			price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			offerPrice.setVisibility(View.GONE);
		}
		view.findViewById(AppResources.IdRes.product_options)
				.setVisibility(product.hasOptions() ? View.VISIBLE : View.GONE);
		// The line under a row separates it from the next product of its section.
		boolean lastInSection = "bottom".equals(product.getPosition()) || "alone".equals(product.getPosition());
		// "bottom" and "alone" hide the divider; any other value, null included, shows it.
		view.findViewById(AppResources.IdRes.product_divider)
				.setVisibility(lastInSection ? View.GONE : View.VISIBLE);
		return view;
	}

	private static void setOptionalText(TextView view, String text) {
		view.setText(text);
		// Null or "" hides the view, so empty descriptions take no space.
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
