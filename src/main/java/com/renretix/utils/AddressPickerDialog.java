/*
 * A picker dialog over addresses. setAddresses hands the list to PickerDialog, rowText builds each
 * row's label, and picked forwards the chosen row to the listener that was set beforehand.
 */
package com.renretix.utils;

import java.util.ArrayList;

import android.content.Context;

import com.renretix.AppResources;
import com.renretix.model.Address;

/**
 * Lets the user pick one of the addresses a street search found; each row shows the street and
 * the place that tells it from the others. The pick goes to the listener and closes the dialog.
 */
public class AddressPickerDialog extends PickerDialog<Address> {

	public interface OnAddressSelectedListener {
		void onAddressSelected(Address address, int position);
	}

	private OnAddressSelectedListener listener;

	public AddressPickerDialog(Context context) {
		super(context, AppResources.StringRes.select_address);
	}

	public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
		this.listener = listener;
	}

	public void setAddresses(ArrayList<Address> addresses) {
		setItems(addresses);
	}

	@Override
	String rowText(Address address) {
		// A street lookup (not the geocoder) names no place.
		String place = address.getLocationName();
		// The place follows a comma only when it has text, giving, for example, the label plus ",
		// Place"; a null or empty place adds nothing.
		return label(address.getStreetType(), address.getStreetName()) + (place == null || place.isEmpty() ? "" : ", " + place);
	}

	@Override
	void picked(Address address, int position) {
		// A listener must be set before a row can be picked.
		listener.onAddressSelected(address, position);
	}
}
