/*
 * Builds a titled list dialog whose rows are each item's rowText; subclasses supply that text and
 * react in picked. The adapter's rows and the items list share indices, so a tapped position
 * selects its item directly. The list starts empty until setItems is called.
 */
package com.renretix.utils;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renretix.AppResources;

/**
 * The list that the address and CEP pickers share: one row per item, under a title. A pick
 * closes the dialog and goes to {@link #picked}; cancel just closes it.
 */
abstract class PickerDialog<T> extends Dialog {

	private ArrayList<T> items = new ArrayList<T>();
	private final ArrayAdapter<String> adapter;

	PickerDialog(Context context, int title) {
		super(context);
		// Android requires window features to be requested before setContentView; the layout's own
		// title view is used instead of the window's.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.LayoutRes.dialog_option_list);
		((TextView) findViewById(AppResources.IdRes.option_list_title)).setText(title);
		adapter = new ArrayAdapter<String>(context, AppResources.LayoutRes.picker_row);
		ListView list = (ListView) findViewById(AppResources.IdRes.option_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// dismiss runs before picked, so the dialog is already closing when the subclass
				// reacts.
				dismiss();
				picked(items.get(position), position);
			}
		});
		findViewById(AppResources.IdRes.option_list_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	void setItems(ArrayList<T> items) {
		// The list is kept, not copied; changing it later without calling setItems again leaves
		// rows and items out of step.
		this.items = items;
		adapter.clear();
		for (T item : items) {
			adapter.add(rowText(item));
		}
	}

	abstract String rowText(T item);

	abstract void picked(T item, int position);

	/**
	 * The non-empty parts joined by spaces.
	 */
	static String label(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (part != null && part.length() > 0) {
				// label("Rua", null, "Augusta") gives "Rua Augusta"; when every part is empty the
				// result is "".
				text.append(text.length() > 0 ? " " : "").append(part);
			}
		}
		return text.toString();
	}
}
