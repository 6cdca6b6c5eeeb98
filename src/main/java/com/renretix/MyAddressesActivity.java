/*
 * Loads the user's saved addresses for the session country as soon as the screen opens and lists
 * each one as street and number. A tap stores that address as selected, in both the session and
 * AppUtils storage, and returns. A long tap asks for confirmation and then sends a delete,
 * remembering the address in pendingDelete until the answer arrives. The two callbacks keep the
 * address list, the session and the homeAddressDeleted flag in step, and every change redraws the
 * list through showAddresses.
 */
package com.renretix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renretix.api.ResultCallback;
import com.renretix.api.requests.DeleteAddressResult;
import com.renretix.api.requests.DeleteAddressTask;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.model.Address2;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

import java.util.ArrayList;

/**
 * The user's saved addresses in the session country, started by HomeActivity (request 11). A tap
 * chooses an address: RESULT_OK with the session holding it as selected address. A long tap
 * deletes one after a confirmation. Back gives RESULT_CANCELED with "extra_session" and
 * "homeAddressDeleted", true when the selected address was deleted.
 */
public class MyAddressesActivity extends ActionBarActivity {

	private Session2 session;
	/**
	 * Starts empty and is replaced by the server's list; row positions index it directly.
	 */
	private ArrayList<Address2> addresses = new ArrayList<Address2>();
	/**
	 * The address whose delete is awaiting an answer; the delete callback reads it.
	 */
	private Address2 pendingDelete;
	private boolean homeAddressDeleted = false;

	private ListView listView;
	private TextView emptyView;

	private GetSavedAddressTask addressesTask;
	private DeleteAddressTask deleteTask;

	private ResultCallback<GetSavedAddressResult> addressesCallback = new ResultCallback<GetSavedAddressResult>() {
		@Override
		public void onResult(GetSavedAddressResult result) {
			// Status 0 is a server error, already shown as a toast by the task.
			if (result.statusCode != 0 && result.getAddresses() != null) {
				// The loaded list also goes into the session, which is handed back in every
				// result.
				addresses = result.getAddresses();
				session.setAddresses(addresses);
				showAddresses();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(MyAddressesActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	private ResultCallback<DeleteAddressResult> deleteCallback = new ResultCallback<DeleteAddressResult>() {
		@Override
		public void onResult(DeleteAddressResult result) {
			// The address counts as deleted only when the returned id list contains its id.
			// Otherwise nothing changes and no message is shown.
			if (result.statusCode != 0 && result.getAddressIds() != null && result.getAddressIds().contains(pendingDelete.getId())) {
				addresses.remove(pendingDelete);
				Address2 selected = session.getSelectedAddress();
				// Deleting the selected address also clears it from the session and from storage,
				// and sets the flag reported on back.
				if (selected != null && pendingDelete.getId().equals(selected.getId())) {
					homeAddressDeleted = true;
					session.setSelectedAddress(null);
					AppUtils.saveSelectedAddress(getApplicationContext(), null);
				}
				showAddresses();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(MyAddressesActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_my_addresses);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		session = (Session2) getIntent().getSerializableExtra("extra_session");

		emptyView = (TextView) findViewById(AppResources.IdRes.my_addresses_empty);
		listView = (ListView) findViewById(AppResources.IdRes.my_addresses_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseAddress(addresses.get(position));
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				confirmDelete(addresses.get(position));
				return true;
			}
		});

		addressesTask = new GetSavedAddressTask(this, true);
		addressesTask.setCallback(addressesCallback);
		// The session must carry a city with a country, whose id scopes the request.
		addressesTask.execute(session.getCity().getCountry().getId());
	}

	private String describe(Address2 address) {
		return address.getStreet() + " " + address.getNumber();
	}

	private void showAddresses() {
		ArrayList<String> rows = new ArrayList<String>();
		for (Address2 address : addresses) {
			rows.add(describe(address));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// The empty text shows only when no address remains, for example after the last one is
		// deleted.
		emptyView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void chooseAddress(Address2 address) {
		session.setSelectedAddress(address);
		AppUtils.saveSelectedAddress(getApplicationContext(), address);
		Intent intent = new Intent();
		intent.putExtra("extra_session", session);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void confirmDelete(final Address2 address) {
		new AlertDialog.Builder(this)
				.setMessage(getString(AppResources.StringRes.delete_address_message, describe(address)))
				.setPositiveButton(AppResources.StringRes.delete_address_accept, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// pendingDelete is set only once the user accepts; cancelling the dialog
						// changes nothing.
						pendingDelete = address;
						deleteTask = new DeleteAddressTask(MyAddressesActivity.this, true);
						deleteTask.setCallback(deleteCallback);
						// The id is sent as a string.
						deleteTask.execute(String.valueOf(address.getId()));
					}
				})
				.setNegativeButton(AppResources.StringRes.delete_address_cancel, null)
				.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back always returns RESULT_CANCELED with the session and whether the selected address
		// was deleted. The caller can therefore react even when no new address was chosen.
		Intent intent = new Intent();
		intent.putExtra("extra_session", session);
		intent.putExtra("homeAddressDeleted", homeAddressDeleted);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (addressesTask != null) {
			addressesTask.dismissProgress();
			addressesTask.cancel(true);
		}
		if (deleteTask != null) {
			deleteTask.dismissProgress();
			deleteTask.cancel(true);
		}
	}
}
