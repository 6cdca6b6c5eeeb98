/*
 * Feeds a list with two kinds of rows taken from ListItemRow values. Header rows are a single
 * TextView with a counted text; restaurant rows come from restaurant_row, with the minimum order
 * trimmed by amountFormat (10.50 shows as 10.5, 12.0 as 12). getItemViewType and getViewTypeCount
 * tell Android which kind each position is, so getView is handed only a recycled view of the row's
 * own kind. setItems swaps the rows, clear empties them and setNoneDelivering changes the wording
 * of the other header. None of these calls notifyDataSetChanged, so the caller must do that for
 * the list to redraw.
 */
package com.renretix.adapters;

import java.text.DecimalFormat;
import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renretix.AppResources;
import com.renretix.api.ApiUrls;
import com.renretix.model.Restaurant;

/**
 * The home list: header rows with the number of restaurants that deliver / don't deliver to the
 * chosen place, and restaurant rows with name, status, delivery time, minimum order and logo.
 */
public class RestaurantListAdapter extends BaseAdapter {

	/**
	 * View type numbers must run from 0 to getViewTypeCount() - 1, here 0 and 1.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_RESTAURANT = 1;

	private final Context context;
	private ArrayList<ListItemRow> items;
	/** The minimum order without trailing zeros, as the menu shows prices. */
	private final DecimalFormat amountFormat = new DecimalFormat("0.##");
	/** Set when no restaurant delivers, so the "not delivers" header says so. */
	private boolean noneDelivering;

	/**
	 * @param listOptions the session's list options; none is ever set, so the rows keep this form
	 */
	public RestaurantListAdapter(Context context, ArrayList<ListItemRow> items, Object listOptions) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<ListItemRow> items) {
		this.items = items;
	}

	public void setNoneDelivering(boolean noneDelivering) {
		this.noneDelivering = noneDelivering;
	}

	/**
	 * Empties the adapter alone: the list it was given is left as it is.
	 */
	public void clear() {
		items = new ArrayList<ListItemRow>();
	}

	public ListItemRow getRow(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it does not follow a row when the list changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).isHeader() ? TYPE_HEADER : TYPE_RESTAURANT;
	}

	/**
	 * The header text for a header row: its type and count.
	 */
	String headerText(ListItemRow row) {
		int text;
		// Only a header of type "delivers" takes the first text; every other type, null included,
		// takes one of the other two depending on noneDelivering.
		if ("delivers".equals(row.getType())) {
			text = AppResources.StringRes.list_header_delivers;
		} else if (noneDelivering) {
			text = AppResources.StringRes.list_header_none_delivers;
		} else {
			text = AppResources.StringRes.list_header_not_delivers;
		}
		// The count fills the chosen string's format placeholder; for example, a "delivers" header
		// with count 5 gives the delivers text with 5 in it.
		return context.getString(text, row.getCount());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemRow row = items.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);

		if (row.isHeader()) {
			// The cast relies on restaurant_header_row having a TextView root. A recycled view
			// here is always a header view, because getItemViewType sorts positions by isHeader.
			TextView header = (TextView) (convertView != null ? convertView
					: inflater.inflate(AppResources.LayoutRes.restaurant_header_row, parent, false));
			header.setText(headerText(row));
			return header;
		}

		View view = convertView != null ? convertView
				: inflater.inflate(AppResources.LayoutRes.restaurant_row, parent, false);
		Restaurant restaurant = row.getRestaurant();
		((TextView) view.findViewById(AppResources.IdRes.restaurant_name)).setText(restaurant.getName());

		TextView status = (TextView) view.findViewById(AppResources.IdRes.restaurant_status);
		// A status of 2 or more shows as closed in the closed colour; any lower value shows as
		// open in the open colour.
		boolean closed = restaurant.getStatus() >= 2;
		status.setText(closed ? AppResources.StringRes.restaurant_status_closed
				: AppResources.StringRes.restaurant_status_open);
		status.setTextColor(context.getResources().getColor(closed ? AppResources.ColorRes.restaurant_status_closed
				: AppResources.ColorRes.restaurant_status_open));

		((TextView) view.findViewById(AppResources.IdRes.restaurant_delivery_time)).setText(restaurant.getDeliveryTime());
		((TextView) view.findViewById(AppResources.IdRes.restaurant_minimum)).setText(
				context.getString(AppResources.StringRes.restaurant_minimum, amountFormat.format(restaurant.getMinimumOrder())));

		ImageView logo = (ImageView) view.findViewById(AppResources.IdRes.restaurant_logo);
		// Clearing the logo first keeps a recycled row from showing the previous restaurant's logo
		// while the new one loads.
		logo.setImageDrawable(null);
		// The URL is restaurantsSmallUrl with the restaurant's logo value appended as it stands.
		ImageLoader.getInstance().displayImage(ApiUrls.restaurantsSmallUrl + restaurant.getLogo(), logo);
		return view;
	}
}
