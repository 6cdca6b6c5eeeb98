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
import com.renretix.model.Address;

/**
 * Lets the user pick one of the addresses a street search found; each row shows the street and
 * the place that tells it from the others. The pick goes to the listener and closes the dialog.
 */
public class CityPickerDialog extends Dialog {

	public interface OnAddressSelectedListener {
		void onAddressSelected(Address address, int position);
	}

	private ArrayList<Address> addresses = new ArrayList<Address>();
	private OnAddressSelectedListener listener;
	private final ArrayAdapter<String> adapter;

	public CityPickerDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.LayoutRes.dialog_option_list);
		((TextView) findViewById(AppResources.IdRes.option_list_title)).setText(AppResources.StringRes.select_address);
		adapter = new ArrayAdapter<String>(context, AppResources.LayoutRes.picker_row);
		ListView list = (ListView) findViewById(AppResources.IdRes.option_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onAddressSelected(addresses.get(position), position);
			}
		});
		findViewById(AppResources.IdRes.option_list_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
		this.listener = listener;
	}

	public void setAddresses(ArrayList<Address> addresses) {
		this.addresses = addresses;
		adapter.clear();
		for (Address address : addresses) {
			// A street lookup (not the geocoder) names no place.
			String place = address.getLocationName();
			adapter.add(label(address.getStreetType(), address.getStreetName()) + (place == null || place.isEmpty() ? "" : ", " + place));
		}
	}

	/**
	 * The non-empty parts joined by spaces.
	 */
	static String label(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? " " : "").append(part);
			}
		}
		return text.toString();
	}
}
