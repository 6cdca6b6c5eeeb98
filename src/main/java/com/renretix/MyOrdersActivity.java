/*
 * Requests one batch of the user's orders for the session country and lists each by restaurant,
 * date and total. Tapping a row fetches that order in full, and showDetail builds a dialog from it
 * with the order lines and the total. For an order not yet reviewed, the dialog also holds a
 * rating and comment form. The loaded order is kept in a field so the send button can read its id,
 * and the latest dialog is kept so that a successful review can close it. onDestroy dismisses the
 * dialog and closes and cancels all three tasks.
 */
package com.renretix;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renretix.api.ResultCallback;
import com.renretix.api.orders.SendCommentResult;
import com.renretix.api.orders.SendCommentTask;
import com.renretix.api.requests.GetOrderByIdResult;
import com.renretix.api.requests.GetOrderByIdTask;
import com.renretix.api.requests.GetOrdersResult;
import com.renretix.api.requests.GetOrdersTask;
import com.renretix.model.Order;
import com.renretix.model.OrderSummary;
import com.renretix.model.Session2;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The user's orders in the session country, started by HomeActivity (request 16); back gives
 * RESULT_CANCELED. A tap loads the order's detail into a dialog, which also sends a review (1 to 5
 * stars and a comment) while the order has none.
 */
public class MyOrdersActivity extends ActionBarActivity {

	/** How many orders one request brings. */
	private static final int PAGE_SIZE = 20;

	private Session2 session;
	/**
	 * Replaced by each orders answer; row positions index it directly.
	 */
	private ArrayList<OrderSummary> orders = new ArrayList<OrderSummary>();
	/**
	 * The order shown in the dialog, set only by the detail callback.
	 */
	private Order order;

	private ListView listView;
	private TextView emptyView;
	private Dialog detailDialog;

	private GetOrdersTask ordersTask;
	private GetOrderByIdTask orderTask;
	private SendCommentTask commentTask;

	private ResultCallback<GetOrdersResult> ordersCallback = new ResultCallback<GetOrdersResult>() {
		@Override
		public void onResult(GetOrdersResult result) {
			// Status 0 is a server error, already shown as a toast by the task.
			if (result.statusCode != 0 && result.getOrders() != null) {
				// A null list leaves the earlier rows and empty text as they were.
				orders = result.getOrders();
				ArrayList<String> rows = new ArrayList<String>();
				for (OrderSummary summary : orders) {
					rows.add(summary.getRestaurantName() + "\n" + formatDate(summary.getDate()) + " - " + formatAmount(summary.getTotal()));
				}
				listView.setAdapter(new ArrayAdapter<String>(MyOrdersActivity.this, android.R.layout.simple_list_item_1, rows));
				emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(MyOrdersActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	private ResultCallback<GetOrderByIdResult> orderCallback = new ResultCallback<GetOrderByIdResult>() {
		@Override
		public void onResult(GetOrderByIdResult result) {
			if (result.statusCode != 0 && result.getOrder() != null) {
				order = result.getOrder();
				showDetail();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(MyOrdersActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	private ResultCallback<SendCommentResult> commentCallback = new ResultCallback<SendCommentResult>() {
		@Override
		public void onResult(SendCommentResult result) {
			// 400 means the server refused a review for this order, and the dialog stays open.
			if (result.statusCode == 400) {
				Toast.makeText(MyOrdersActivity.this, AppResources.StringRes.order_review_cant, Toast.LENGTH_SHORT).show();
			} else if (result.statusCode != 0) {
				Toast.makeText(MyOrdersActivity.this, AppResources.StringRes.order_review_sent, Toast.LENGTH_SHORT).show();
				// Only a review that was sent closes the dialog.
				detailDialog.dismiss();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(MyOrdersActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_my_orders);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		session = (Session2) getIntent().getSerializableExtra("extra_session");

		emptyView = (TextView) findViewById(AppResources.IdRes.my_orders_empty);
		listView = (ListView) findViewById(AppResources.IdRes.my_orders_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				orderTask = new GetOrderByIdTask(MyOrdersActivity.this, true);
				orderTask.setCallback(orderCallback);
				// Each tap starts a new detail request, and every answer opens its own dialog.
				orderTask.execute(orders.get(position).getId());
			}
		});

		ordersTask = new GetOrdersTask(this, true);
		ordersTask.setCallback(ordersCallback);
		// Only this one request is made, so the list holds a single batch of at most PAGE_SIZE
		// orders.
		ordersTask.execute(session.getCity().getCountry().getId(), 0, PAGE_SIZE);
	}

	private String formatDate(String date) {
		// Every 'T' becomes a space, so a date and a time joined by T read as two words. A null
		// date gives an empty string.
		return (date == null) ? "" : date.replace('T', ' ');
	}

	private String formatAmount(Double amount) {
		// Gives the currency symbol, a space, then the amount with at most two decimals and no
		// trailing zeros, so 12.0 prints as "12". The session must carry a city and a country.
		return session.getCity().getCountry().getCurrencySymbol() + " " + new DecimalFormat("0.##").format(amount);
	}

	private void showDetail() {
		StringBuilder text = new StringBuilder();
		text.append(order.getRestaurantName()).append("\n").append(formatDate(order.getDate())).append(" - ").append(order.getStatus()).append("\n\n");
		// Each line reads the quantity, " x ", the name, then the line total formatted like every
		// other amount.
		for (Order.OrderItem item : order.getItems()) {
			text.append(item.getQuantity()).append(" x ").append(item.getName()).append("   ").append(formatAmount(item.getTotal())).append("\n");
		}
		text.append("\n").append(getString(AppResources.StringRes.order_detail_total, formatAmount(order.getTotal())));

		// A fresh dialog is built on each call and replaces the field, so onDestroy only dismisses
		// the latest one.
		detailDialog = new Dialog(this);
		detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		detailDialog.setContentView(AppResources.LayoutRes.dialog_order_detail);
		((TextView) detailDialog.findViewById(AppResources.IdRes.order_detail_text)).setText(text.toString());

		final RatingBar ratingBar = (RatingBar) detailDialog.findViewById(AppResources.IdRes.order_review_rating);
		final EditText commentInput = (EditText) detailDialog.findViewById(AppResources.IdRes.order_review_comment);
		Button sendButton = (Button) detailDialog.findViewById(AppResources.IdRes.order_review_send);
		// The whole form is hidden once the order has a review, so the send button cannot be
		// reached then.
		detailDialog.findViewById(AppResources.IdRes.order_review_form).setVisibility(order.isReviewed() ? View.GONE : View.VISIBLE);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The star value is truncated, so 2.5 stars sends 2, and anything below one star
				// is refused.
				int rating = (int) ratingBar.getRating();
				if (rating < 1) {
					Toast.makeText(MyOrdersActivity.this, AppResources.StringRes.order_review_rating_required, Toast.LENGTH_SHORT).show();
					return;
				}
				commentTask = new SendCommentTask(MyOrdersActivity.this, true);
				commentTask.setCallback(commentCallback);
				// The comment is sent as typed and may be empty.
				commentTask.execute(order.getId(), commentInput.getText().toString(), rating);
			}
		});
		detailDialog.show();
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
	protected void onDestroy() {
		super.onDestroy();
		// The open detail dialog is closed together with the activity.
		if (detailDialog != null) {
			detailDialog.dismiss();
		}
		if (ordersTask != null) {
			ordersTask.dismissProgress();
			ordersTask.cancel(true);
		}
		if (orderTask != null) {
			orderTask.dismissProgress();
			orderTask.cancel(true);
		}
		if (commentTask != null) {
			commentTask.dismissProgress();
			commentTask.cancel(true);
		}
	}
}
