/*
 * An ArrayAdapter over option_row whose root must be a CheckedTextView; each bind overwrites the
 * text and check mark from the AddressListItem at that position, so changing an item's selected
 * flag and refreshing the list moves the mark.
 */
package com.renretix.adapters;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.renretix.AppResources;

/**
 * A single-choice list of address parts (states, cities, neighbourhoods), the chosen row marked.
 * The list's item click carries the choice to the screen.
 */
public class AddressListAdapter extends ArrayAdapter<AddressListItem> {

	/**
	 * @param listener the screen's row-action hook; the list's item click is what carries a pick
	 */
	public AddressListAdapter(Context context, ArrayList<AddressListItem> items,
			SelectionListener.OnMenuActionListener listener) {
		// ArrayAdapter with only a layout id needs the layout itself to be a TextView; getView
		// narrows it further to CheckedTextView.
		super(context, AppResources.LayoutRes.option_row, items);
	}

	public AddressListItem getListItem(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass fills in the item's toString(), which the next lines replace with
		// getText().
		CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
		AddressListItem item = getItem(position);
		row.setText(item.getText());
		// Set on every bind because rows are recycled; a reused row would otherwise keep the
		// previous row's mark.
		row.setChecked(item.isSelected());
		return row;
	}
}
