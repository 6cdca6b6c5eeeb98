/*
 * Shows the CEP records given to setCeps as rows of the shared picker list, titled with
 * select_cep, and hands the tapped record and its index to the registered listener once the dialog
 * has closed.
 */
package com.renretix.utils;

import java.util.ArrayList;

import android.content.Context;

import com.renretix.AppResources;
import com.renretix.model.CepAddress;

/**
 * Lets the user pick one of the Brazilian CEP records found for an address; each row shows the
 * CEP, the street and the city. The pick goes to the listener and closes the dialog.
 */
public class CepPickerDialog extends PickerDialog<CepAddress> {

	public interface OnCepSelectedListener {
		void onCepSelected(CepAddress cep, int position);
	}

	private OnCepSelectedListener listener;

	public CepPickerDialog(Context context) {
		super(context, AppResources.StringRes.select_cep);
	}

	public void setOnCepSelectedListener(OnCepSelectedListener listener) {
		this.listener = listener;
	}

	public void setCeps(ArrayList<CepAddress> ceps) {
		setItems(ceps);
	}

	@Override
	String rowText(CepAddress cep) {
		// Street type and street go through label, so a missing part leaves no stray space:
		// "12345-678 - Rua Augusta, Campinas".
		return cep.getCep() + " - " + label(cep.getStreetType(), cep.getStreet()) + ", " + cep.getCityName();
	}

	@Override
	void picked(CepAddress cep, int position) {
		// position is the record's index in the list passed to setCeps.
		listener.onCepSelected(cep, position);
	}
}
