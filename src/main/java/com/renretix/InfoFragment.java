/*
 * Builds the restaurant's information text straight away from the hosting activity's restaurant.
 * It then fetches the delivery zones and writes them into a second text view when they arrive.
 * onCreateView must run first so that both text views exist. onActivityCreated also caches the
 * session's currency symbol, which the zones callback reuses for every price. Prices in both parts
 * go through the same shared formatter, and onDestroyView cancels the zones request.
 */
package com.renretix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretix.api.ResultCallback;
import com.renretix.model.Restaurant;
import com.renretix.model.ZonePolygon;
import com.renretix.restaurants.DeliveryZonesLoader;
import com.renretix.restaurants.DeliveryZonesResult;

import java.text.DecimalFormat;

/**
 * The restaurant's information tab: categories, delivery time, whether it is open, minimum order,
 * pick-up and phone, then its delivery zones with the minimum order and shipping of each.
 */
public class InfoFragment extends Fragment {

	TextView detailsText;
	TextView zonesText;
	DeliveryZonesLoader zonesTask;
	String currencySymbol;

	/**
	 * Prints at most two decimals and drops trailing zeros: 12.0 gives "12" and 7.5 gives "7.5".
	 */
	private static final DecimalFormat priceFormat = new DecimalFormat("0.##");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.LayoutRes.fragment_info, container, false);
		detailsText = (TextView) rootView.findViewById(AppResources.IdRes.info_details_text);
		zonesText = (TextView) rootView.findViewById(AppResources.IdRes.info_zones_text);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Restaurant restaurant = ((RestaurantDetailActivity) getActivity()).restaurant;
		currencySymbol = ((RestaurantDetailActivity) getActivity()).getSession().getCurrencySymbol();

		StringBuilder details = new StringBuilder();
		details.append(getString(AppResources.StringRes.info_categories, restaurant.getCategories()));
		details.append("\n").append(getString(AppResources.StringRes.info_delivery_time, restaurant.getDeliveryTime()));
		// Below 2 open, 2 opens later today at the next opening time, above 2 closed today
		if (restaurant.getStatus() < 2) {
			details.append("\n").append(getString(AppResources.StringRes.info_open));
		} else if (restaurant.getStatus() == 2) {
			// Takes the characters at indexes 11 through 15 of the next opening time. That string
			// must therefore be at least 16 characters long, or substring throws.
			details.append("\n").append(getString(AppResources.StringRes.info_opens_at, restaurant.getNextOpeningTime().substring(11, 16)));
		} else {
			details.append("\n").append(getString(AppResources.StringRes.info_closed));
		}
		// A minimum of zero or less is left out entirely.
		if (restaurant.getMinimumOrder() > 0) {
			details.append("\n").append(getString(AppResources.StringRes.info_minimum, currencySymbol, priceFormat.format(restaurant.getMinimumOrder())));
		}
		if (restaurant.hasPickup()) {
			details.append("\n").append(getString(AppResources.StringRes.info_pickup, currencySymbol, priceFormat.format(restaurant.getPickupAmount())));
		}
		// The phone line is omitted when the restaurant has no phone.
		if (restaurant.getPhone() != null) {
			details.append("\n").append(getString(AppResources.StringRes.info_phone, restaurant.getPhone()));
		}
		detailsText.setText(details.toString());

		zonesTask = new DeliveryZonesLoader(getActivity(), false);
		zonesTask.setCallback(zonesCallback);
		zonesTask.execute(restaurant.getId());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (zonesTask != null) {
			zonesTask.cancel(true);
		}
	}

	private ResultCallback<DeliveryZonesResult> zonesCallback = new ResultCallback<DeliveryZonesResult>() {
		@Override
		public void onResult(DeliveryZonesResult result) {
			// A status 0 result was already told with a toast and has no zones
			if (result.getDeliveryZones() == null) {
				return;
			}
			StringBuilder zones = new StringBuilder();
			for (ZonePolygon zone : result.getDeliveryZones()) {
				// A percentage shipping of 3.5 reads "3.5%". A fixed shipping reads the currency
				// symbol directly followed by "3.5", with no space between them.
				String shipping = zone.isShippingAmountIsPercentage() ? priceFormat.format(zone.getShippingAmount()) + "%"
						: currencySymbol + priceFormat.format(zone.getShippingAmount());
				// The newline goes only between zones, so the text never ends with a blank line.
				if (zones.length() > 0) {
					zones.append("\n");
				}
				zones.append(getString(AppResources.StringRes.info_zone, zone.getName(), currencySymbol,
						priceFormat.format(zone.getMinDeliveryAmount()), shipping));
			}
			zonesText.setText(zones.toString());
		}

		@Override
		public void onFailure() {
			// The details text written earlier stays as it is.
			zonesText.setText(AppResources.StringRes.server_error);
		}
	};
}
