/*
 * Lists the restaurants passed in the intent, one row each with its name and coordinates. Tapping
 * a row returns that restaurant to the caller together with the session. Back also returns the
 * session, with RESULT_CANCELED and a false "mapError" flag.
 */
package com.renretix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.utils.Tuple;

import java.util.ArrayList;

/**
 * The restaurants of the home list by where they are. A list of the restaurants with their
 * coordinates stands in for the map: picking one returns it to Home, which opens it.
 */
public class MapActivity extends ActionBarActivity {

	private Session2 session;
	private ArrayList<Restaurant> restaurants;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_map);

		Intent intent = getIntent();
		session = (Session2) intent.getSerializableExtra("extra_session");
		// Must be present in the intent; a missing list makes the loop below throw.
		restaurants = (ArrayList<Restaurant>) intent.getSerializableExtra("extra_restaurants");

		ArrayList<String> labels = new ArrayList<String>();
		for (Restaurant restaurant : restaurants) {
			Tuple<Double, Double> coordinates = restaurant.getCoordinates();
			// Coordinates are printed as raw doubles, first value then second, separated by a
			// comma.
			labels.add(restaurant.getName() + "\n" + coordinates.getFirst() + ", " + coordinates.getSecond());
		}

		ListView list = (ListView) findViewById(AppResources.IdRes.map_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("extra_session", session);
				// The row position indexes restaurants directly, because the labels were built in
				// the same order.
				data.putExtra("extra_restaurant", restaurants.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * Leaving without a pick hands the session back; the map itself did not fail.
	 */
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("extra_session", session);
		data.putExtra("mapError", false);
		setResult(RESULT_CANCELED, data);
		// setResult runs before super.onBackPressed, which then finishes the activity with that
		// result.
		super.onBackPressed();
	}
}
