/*
 * Shows a list of OptionItem values with a check mark on each chosen one, reading the text and the
 * flag from the item at each position.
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
 * The values of a product option, the chosen one marked. The list's item click carries the
 * choice.
 */
public class OptionsAdapter extends ArrayAdapter<OptionItem> {

	/**
	 * @param singleChoice one value per slot (the only kind the product screen has)
	 */
	public OptionsAdapter(Context context, ArrayList<OptionItem> items, boolean singleChoice) {
		super(context, AppResources.LayoutRes.option_row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates option_row or reuses convertView, and the cast needs that layout's
		// root to be a CheckedTextView. setChecked runs on every call, so a reused row never keeps
		// the previous item's mark.
		CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
		OptionItem item = getItem(position);
		row.setText(item.getText());
		row.setChecked(item.isSelected());
		return row;
	}
}
