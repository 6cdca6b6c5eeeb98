/*
 * Loads the given country's cities on creation and lists their names. A tapped city either ends
 * the screen or, for countries searched by area, loads that city's areas into the same list. The
 * click handler uses whether areas is null to know which stage it is in, so once areas arrive
 * every tap picks an area. Every loaded city gets this country set on it, and the country's city
 * list is replaced by the loaded one.
 */
package com.renretix;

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
import com.renretix.api.cities.CitiesResponse;
import com.renretix.api.cities.CitiesTask;
import com.renretix.model.Area;
import com.renretix.model.City;
import com.renretix.model.Country;
import com.renretix.model.Session2;
import com.renretix.network.cities.AreasByCityResult;
import com.renretix.network.cities.AreasByCityTask;
import com.renretix.utils.AppUtils;

import java.util.ArrayList;

/**
 * City choice within one country. Countries that search by area (ve, mx, pa, ec, and uy outside
 * Montevideo) then choose an area of the city, which is stored as the selected area. The result is
 * RESULT_OK with "extra_session" (its city set) and "extra_city" (its country set); a city of
 * Brazil also carries "isBrazil" and "extra_country". Back gives RESULT_CANCELED with the session.
 */
public class SelectCityActivity extends ActionBarActivity {

	private Session2 session;
	private Country country;
	private ArrayList<City> cities = new ArrayList<City>();
	/**
	 * Null means the list shows cities; only the areas reply sets it.
	 */
	private ArrayList<Area> areas = null;
	/**
	 * Set on a city tap and read by finishWithCity after an area pick or straight away.
	 */
	private City selectedCity;

	private TextView titleView;
	private ListView listView;

	private CitiesTask citiesTask;
	private AreasByCityTask areasTask;

	private ResultCallback<CitiesResponse> citiesCallback = new ResultCallback<CitiesResponse>() {
		@Override
		public void onResult(CitiesResponse result) {
			// Status 0 is a server error, already shown as a toast by the task.
			if (result.statusCode != 0) {
				cities = result.getCities();
				ArrayList<String> names = new ArrayList<String>();
				for (City city : cities) {
					// Setting the country lets onCityChosen and finishWithCity read its short name
					// from the city.
					city.setCountry(country);
					names.add(city.getDisplayName());
				}
				country.setCities(cities);
				// The list positions match indexes in cities, which the click handler relies on.
				showList(names);
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(SelectCityActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	private ResultCallback<AreasByCityResult> areasCallback = new ResultCallback<AreasByCityResult>() {
		@Override
		public void onResult(AreasByCityResult result) {
			// As with cities, status 0 changes nothing: areas stays null and the city list stays.
			if (result.statusCode != 0) {
				areas = result.getAvailableAreas();
				ArrayList<String> names = new ArrayList<String>();
				for (Area area : areas) {
					names.add(area.getName());
				}
				// The title changes only when areas actually arrive.
				titleView.setText(AppResources.StringRes.select_area_title);
				showList(names);
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(SelectCityActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_select_city);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		titleView = (TextView) findViewById(AppResources.IdRes.select_city_title);
		listView = (ListView) findViewById(AppResources.IdRes.select_city_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes whichever list was shown last.
				if (areas == null) {
					onCityChosen(cities.get(position));
				} else {
					onAreaChosen(areas.get(position));
				}
			}
		});

		// The country comes from Home's "extra_country", else from the city shown so far.
		Intent intent = getIntent();
		session = (Session2) intent.getSerializableExtra("extra_session");
		country = (Country) intent.getSerializableExtra("extra_country");
		City currentCity = (City) intent.getSerializableExtra("extra_city");
		if (currentCity == null) {
			// Fallback order: "extra_country"; else the country of the "extra_city" city, else of
			// the session's city; else session.getCountry(). With no extras and no session city,
			// the session's country is used.
			currentCity = session.getCity();
		}
		if (country == null) {
			country = (currentCity != null) ? currentCity.getCountry() : session.getCountry();
		}

		citiesTask = new CitiesTask(this, true);
		citiesTask.setCallback(citiesCallback);
		// country must be non-null by this point.
		citiesTask.execute(country.getId());
	}

	private void showList(ArrayList<String> names) {
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private void onCityChosen(City city) {
		selectedCity = city;
		// Short names are compared case-sensitively: a "uy" city named "Montevideo" finishes at
		// once, any other "uy" city loads its areas.
		String code = city.getCountry().getShortName();
		if (code.equals("ve") || code.equals("mx") || code.equals("pa") || code.equals("ec")
				|| (code.equals("uy") && !city.getDisplayName().equals("Montevideo"))) {
			areasTask = new AreasByCityTask(this, true);
			areasTask.setCallback(areasCallback);
			areasTask.execute(city.getId(), false);
		} else {
			finishWithCity();
		}
	}

	private void onAreaChosen(Area area) {
		// The area is stored both by id and as a whole before the city is returned.
		AppUtils.setAreaId(this, area.getId());
		AppUtils.saveSelectedArea(this, area);
		finishWithCity();
	}

	private void finishWithCity() {
		// The session's city changes only here; back returns the session as it came in.
		session.setCity(selectedCity);
		Intent intent = new Intent();
		intent.putExtra("extra_session", session);
		intent.putExtra("extra_city", selectedCity);
		// Only "br" adds the extra keys; every other country returns just the session and city.
		if (selectedCity.getCountry().getShortName().equals("br")) {
			intent.putExtra("isBrazil", true);
			intent.putExtra("extra_country", selectedCity.getCountry());
		}
		setResult(RESULT_OK, intent);
		finish();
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
		Intent intent = new Intent();
		intent.putExtra("extra_session", session);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Either task may still be running; each has its progress dismissed and is then cancelled.
		if (citiesTask != null) {
			citiesTask.dismissProgress();
			citiesTask.cancel(true);
		}
		if (areasTask != null) {
			areasTask.dismissProgress();
			areasTask.cancel(true);
		}
	}
}
