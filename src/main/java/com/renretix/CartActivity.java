/*
 * Turns the session's cart into the text of a list and a total, and keeps that view up to date.
 * showCart runs once with no zone known. It runs again when the zone check returns, and after
 * every removal, so the shipping, the minimum and the enabled state of the place-order button are
 * always worked out from the current validation. Placing an order goes through login first when
 * the session has no user. onActivityResult then takes the session the login screen returns and
 * places the order. Back always hands the current session and restaurant to the caller with
 * RESULT_OK, so removed lines stay removed.
 */
package com.renretix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renretix.api.ResultCallback;
import com.renretix.api.requests.RegisterOrderResult;
import com.renretix.api.requests.RegisterOrderTask;
import com.renretix.model.CartItem;
import com.renretix.model.ProductOption;
import com.renretix.model.ProductOptionValue;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.model.payload.OrderPayload;
import com.renretix.model.payload.UserPayload;
import com.renretix.restaurants.ValidateCoordinatesLoader;
import com.renretix.restaurants.ValidateCoordinatesResponse;
import com.renretix.restaurants.ValidateCoordinatesResult;
import com.renretix.utils.AppUtils;
import com.renretix.utils.Tuple;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The order being built: the cart's lines and total, a tap on a line to remove it, and the order
 * placed with the restaurant, after which CheckOutSuccessfulActivity confirms it. Where the session
 * has a place to deliver to (or else Home listed for the device's fix), the restaurant is first asked
 * whether it delivers there, and with what minimum and shipping. A guest logs in before the order is
 * placed.
 */
public class CartActivity extends ActionBarActivity {

	/**
	 * Marks the login request, so onActivityResult can tell the login screen's answer apart from
	 * any other result.
	 */
	private static final int LOGIN_REQUEST_CODE = 10;

	/**
	 * Read from the extra_session extra. It is replaced by the login screen's copy after login and
	 * is handed back on back, so the caller sees any cart changes made here.
	 */
	private Session2 session;
	private Restaurant restaurant;

	private ListView cartList;
	private TextView deliveryText;
	private TextView totalText;
	private Button placeOrderButton;

	/** The zone of the delivery place; null while unknown or when no place is known. */
	ValidateCoordinatesResult validation;
	/**
	 * Kept so onDestroy can cancel it. It stays null when no delivery place was known.
	 */
	ValidateCoordinatesLoader validateTask;
	RegisterOrderTask orderTask;

	/**
	 * Prints at most two decimals and drops trailing zeros. For example, 520.0 prints "520", 12.5
	 * prints "12.5" and 3.456 prints "3.46".
	 */
	private static final DecimalFormat priceFormat = new DecimalFormat("0.##");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_cart);

		Intent intent = getIntent();
		// Both the extra_session and extra_restaurant extras are required. The restaurant is used
		// right away for the title, and the session is used by showCart.
		session = (Session2) intent.getSerializableExtra("extra_session");
		restaurant = (Restaurant) intent.getSerializableExtra("extra_restaurant");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(restaurant.getName());

		cartList = (ListView) findViewById(AppResources.IdRes.cart_list);
		deliveryText = (TextView) findViewById(AppResources.IdRes.cart_delivery_text);
		totalText = (TextView) findViewById(AppResources.IdRes.cart_total_text);
		placeOrderButton = (Button) findViewById(AppResources.IdRes.place_order_button);

		cartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				confirmRemove(position);
			}
		});

		// The first draw has validation null, so no shipping is shown and the button depends only
		// on whether the cart has lines. validateAddress redraws once the zone answer arrives.
		showCart();
		validateAddress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the zone check is cancelled here.
		if (validateTask != null) {
			validateTask.cancel(true);
		}
	}

	/**
	 * Lists the lines ("2 x Pizza (Napolitana, Calabresa)  $520") and the total, with the shipping of
	 * the delivery zone; the order can be placed when the cart has lines and the zone, if known, takes
	 * it.
	 */
	private void showCart() {
		ArrayList<String> lines = new ArrayList<String>();
		for (CartItem item : session.getCart().getProducts()) {
			ArrayList<String> values = new ArrayList<String>();
			for (ProductOption option : item.getOptions()) {
				if (option.getSelectedValues() != null) {
					for (ProductOptionValue value : option.getSelectedValues()) {
						values.add(value.getName());
					}
				}
			}
			lines.add(item.getQuantity() + " x " + item.getName() + (values.isEmpty() ? "" : " (" + TextUtils.join(", ", values) + ")")
					+ "  " + session.getCurrencySymbol() + priceFormat.format(item.getTotalPrice()));
		}
		cartList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));

		double total = session.getCart().getTotalPrice();
		// An empty cart can never be ordered, whatever the zone says.
		boolean canOrder = !lines.isEmpty();
		String delivery = "";
		// With no zone answer, either because no place is known or because the check failed, the
		// cart can be ordered with no shipping added.
		if (validation != null) {
			if (!validation.isDelivers()) {
				delivery = getString(AppResources.StringRes.cart_not_delivering);
				canOrder = false;
			} else {
				// With percentage shipping the amount scales with the cart. For example, a total
				// of 500 at 10 gives 50, and the shown total becomes 550. A fixed amount of 30 is
				// added as it is, giving 530.
				double shipping = validation.isShippingAmountIsPercentage() ? total * validation.getShippingAmount() / 100
						: validation.getShippingAmount();
				delivery = getString(AppResources.StringRes.cart_shipping, session.getCurrencySymbol(), priceFormat.format(shipping));
				// The minimum is compared with the cart total before shipping is added. A 500 cart
				// against a 600 minimum disables the order, although 550 is still shown as the
				// total.
				if (total < validation.getMinDeliveryAmount()) {
					delivery += "\n" + getString(AppResources.StringRes.cart_minimum, session.getCurrencySymbol(),
							priceFormat.format(validation.getMinDeliveryAmount()));
					canOrder = false;
				}
				total += shipping;
			}
		}
		deliveryText.setText(delivery);
		totalText.setText(getString(AppResources.StringRes.cart_total, session.getCurrencySymbol(), priceFormat.format(total)));
		placeOrderButton.setEnabled(canOrder);
	}

	/** The session's chosen place, else the device's fix that Home listed for; "lat,lng" or null. */
	private String deliveryLocation() {
		Tuple<String, String> fix = AppUtils.getGpsLocation(this);
		// A place chosen in the session always wins. Otherwise the device fix is used, joined as
		// "lat,lng". The result is null only when both are missing.
		return session.getLocation() != null || fix == null ? session.getLocation() : fix.getFirst() + "," + fix.getSecond();
	}

	/**
	 * Asks the restaurant about the place the order goes to; without one there is nothing to ask.
	 */
	private void validateAddress() {
		String location = deliveryLocation();
		if (location == null) {
			return;
		}
		// Relies on the "lat,lng" form that deliveryLocation builds: point[0] is the latitude and
		// point[1] the longitude.
		String[] point = location.split(",");
		validateTask = new ValidateCoordinatesLoader(this, true);
		validateTask.setCallback(new ResultCallback<ValidateCoordinatesResponse>() {
			@Override
			public void onResult(ValidateCoordinatesResponse result) {
				// Storing the answer before showCart matters, because showCart reads validation to
				// work out shipping, the minimum and the button state.
				validation = result.getValidation();
				showCart();
			}

			@Override
			public void onFailure() {
				// After a failure validation stays null, so the cart remains orderable without a
				// zone check.
				Toast.makeText(CartActivity.this, AppResources.StringRes.server_error, Toast.LENGTH_SHORT).show();
			}
		});
		validateTask.execute(restaurant.getId(), point[0], point[1]);
	}

	private void confirmRemove(final int position) {
		new AlertDialog.Builder(this)
				.setMessage(getString(AppResources.StringRes.cart_remove_question, session.getCart().getProducts().get(position).getName()))
				.setPositiveButton(AppResources.StringRes.cart_remove, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list rows were built in the same order as getProducts, so the tapped
						// position is the index of the line to remove.
						session.getCart().removeProduct(position);
						showCart();
					}
				})
				.setNegativeButton(AppResources.StringRes.cart_keep, null)
				.show();
	}

	public void onPlaceOrderClick(View view) {
		// A guest is sent to the login screen with came_from_cart set. The order is placed only if
		// that screen finishes with RESULT_OK.
		if (session.getUser() == null) {
			Intent intent = new Intent(this, LoginRegisterUserInterface.class);
			intent.putExtra("extra_session", session);
			intent.putExtra("came_from_cart", true);
			intent.putExtra("register_page", "Cart");
			startActivityForResult(intent, LOGIN_REQUEST_CODE);
		} else {
			placeOrder();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
			// The login screen's session carries the user, and it replaces this activity's copy
			// before the order is placed.
			session = (Session2) data.getSerializableExtra("extra_session");
			placeOrder();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sends the cart's lines to the restaurant at the order's place; the logged-in user is the one
	 * the server knows by the access token.
	 */
	private void placeOrder() {
		OrderPayload order = new OrderPayload();
		order.restaurantId = restaurant.getId();
		order.items = session.getCart().getProducts();
		// Uses the same place the zone check used. With no place, the latitude and longitude
		// fields are left unset.
		String location = deliveryLocation();
		if (location != null) {
			order.latitude = location.split(",")[0];
			order.longitude = location.split(",")[1];
		}
		orderTask = new RegisterOrderTask(this, true);
		orderTask.setCallback(new ResultCallback<RegisterOrderResult>() {
			@Override
			public void onResult(RegisterOrderResult result) {
				// Status 0 was already told with a toast
				if (result.statusCode == 200) {
					openConfirmation(result.isFirst());
				} else if (result.statusCode != 0) {
					Toast.makeText(CartActivity.this, AppResources.StringRes.order_error, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure() {
				Toast.makeText(CartActivity.this, AppResources.StringRes.server_error, Toast.LENGTH_SHORT).show();
			}
		});
		// An empty UserPayload is sent along with the order.
		orderTask.execute(order, new UserPayload());
	}

	/**
	 * The restaurant has not confirmed a time yet: the confirmation works it out from the order's date
	 * and the restaurant's delivery time.
	 */
	private void openConfirmation(boolean first) {
		restaurant.setEstimatedTime(getString(AppResources.StringRes.string_time_pending));
		// The order time is formatted in the device's local time, with no zone in the text.
		restaurant.setOrderDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		Intent intent = new Intent(this, CheckOutSuccessfulActivity.class);
		intent.putExtra("extra_session", session);
		intent.putExtra("extra_restaurant", restaurant);
		// Passes along the isFirst flag from the order result.
		intent.putExtra("has_to_show_poll", first);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back to the menu with the cart as it is now.
	 */
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("extra_session", session);
		data.putExtra("extra_restaurant", restaurant);
		// Always RESULT_OK with the current session, even when nothing in the cart changed.
		setResult(RESULT_OK, data);
		finish();
	}
}
