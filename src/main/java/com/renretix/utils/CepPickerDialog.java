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
import com.renretix.model.Address3;

/**
 * Lets the user pick one of the Brazilian CEP records found for an address; each row shows the
 * CEP, the street and the city. The pick goes to the listener and closes the dialog.
 */
public class CepPickerDialog extends Dialog {

	public interface OnCepSelectedListener {
		void onCepSelected(Address3 cep, int position);
	}

	private ArrayList<Address3> ceps = new ArrayList<Address3>();
	private OnCepSelectedListener listener;
	private final ArrayAdapter<String> adapter;

	public CepPickerDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.LayoutRes.dialog_option_list);
		((TextView) findViewById(AppResources.IdRes.option_list_title)).setText(AppResources.StringRes.select_cep);
		adapter = new ArrayAdapter<String>(context, AppResources.LayoutRes.picker_row);
		ListView list = (ListView) findViewById(AppResources.IdRes.option_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onCepSelected(ceps.get(position), position);
			}
		});
		findViewById(AppResources.IdRes.option_list_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public void setOnCepSelectedListener(OnCepSelectedListener listener) {
		this.listener = listener;
	}

	public void setCeps(ArrayList<Address3> ceps) {
		this.ceps = ceps;
		adapter.clear();
		for (Address3 cep : ceps) {
			adapter.add(cep.getCep() + " - " + CityPickerDialog.label(cep.getStreetType(), cep.getStreet())
					+ ", " + cep.getCityName());
		}
	}
}
