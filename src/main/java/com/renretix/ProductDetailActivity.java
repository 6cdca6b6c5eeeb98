/*
 * Shows one product from the launching intent, fetches its option groups in the background when
 * the product reports any, and lets the user pick each group on a second screen, set a quantity
 * and add the product to the session's cart. The loader callback fills the product's option list
 * and adds one button per group. onActivityResult writes a picked group back by request code and
 * refreshes the total. showTotal pushes the quantity into the product before reading its total
 * price, so the price shown follows the current quantity and picks.
 */
package com.renretix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renretix.api.ResultCallback;
import com.renretix.model.CartItem;
import com.renretix.model.ProductOption;
import com.renretix.model.ProductOptionValue;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.products.ProductOptionsLoader;
import com.renretix.products.ProductOptionsResult;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A product of the menu: its option groups, each chosen on ProductDetailSecondaryActivity, a
 * quantity and the button that adds it to the session's cart. Every way out hands the session back
 * as "extra_session", which the menu reads to refresh the cart bar.
 */
public class ProductDetailActivity extends ActionBarActivity {

	private Session2 session;
	private Restaurant restaurant;
	private CartItem product;
	/**
	 * Starts at 1; onLessClick never takes it below 1.
	 */
	private int quantity = 1;

	private LinearLayout optionsContainer;
	private TextView quantityText;
	private TextView priceText;
	/**
	 * Button x belongs to product option x; onActivityResult bounds-checks request codes against
	 * this list's size.
	 */
	ArrayList<Button> optionButtons = new ArrayList<Button>();
	/**
	 * Stays null when the product has no options, hence the null check in onDestroy.
	 */
	ProductOptionsLoader optionsTask;

	/**
	 * Up to two decimals with trailing zeros dropped, using the default locale's symbols: 12.5
	 * gives "12.5" and 12.0 gives "12".
	 */
	private static final DecimalFormat priceFormat = new DecimalFormat("0.##");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_product_detail);

		Intent intent = getIntent();
		// All three extras are expected; restaurant and product are dereferenced just below, so a
		// missing one fails here.
		session = (Session2) intent.getSerializableExtra("extra_session");
		restaurant = (Restaurant) intent.getSerializableExtra("extra_restaurant");
		product = (CartItem) intent.getSerializableExtra("extra_menu_product");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(restaurant.getName());

		((TextView) findViewById(AppResources.IdRes.product_name)).setText(product.getName());
		((TextView) findViewById(AppResources.IdRes.product_description)).setText(product.getDescription());
		optionsContainer = (LinearLayout) findViewById(AppResources.IdRes.product_options);
		quantityText = (TextView) findViewById(AppResources.IdRes.product_quantity);
		priceText = (TextView) findViewById(AppResources.IdRes.product_price);
		// Must come after the views are looked up, since showTotal writes into quantityText and
		// priceText.
		showTotal();

		// Options are fetched only when the product reports a non-zero count; otherwise no option
		// buttons are added.
		if (product.getOptionsCount() > 0) {
			optionsTask = new ProductOptionsLoader(this);
			optionsTask.setCallback(optionsCallback);
			optionsTask.execute(product.getId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (optionsTask != null) {
			// Cancels a load that may still be running when the screen goes away.
			optionsTask.cancel(true);
		}
	}

	private ResultCallback<ProductOptionsResult> optionsCallback = new ResultCallback<ProductOptionsResult>() {
		@Override
		public void onResult(ProductOptionsResult result) {
			// A reply without options leaves the product's options and the buttons as they were.
			if (result.getProductOptions() == null) {
				return;
			}
			// The list is refilled in place rather than replaced, so the product keeps the same
			// list object; the buttons are then built in list order so each index matches.
			product.getOptions().clear();
			product.getOptions().addAll(result.getProductOptions());
			for (int x = 0; x < product.getOptions().size(); x++) {
				addOptionButton(x);
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(ProductDetailActivity.this, AppResources.StringRes.server_error, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * One button per option group, in the order of the product's options; it shows the chosen values.
	 */
	private void addOptionButton(final int index) {
		Button optionButton = new Button(this);
		// The label reflects whatever is already selected in the group.
		optionButton.setText(optionText(product.getOptions().get(index)));
		optionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// index is captured per button, so each button opens its own group.
				openOption(index);
			}
		});
		optionButtons.add(optionButton);
		optionsContainer.addView(optionButton);
	}

	/**
	 * "Gusto: Napolitana, Calabresa", or the group's name with "not chosen" until it is filled.
	 */
	private String optionText(ProductOption option) {
		// Null means not chosen; an empty list instead counts as chosen and gives the group's name
		// followed by ": " and nothing else.
		if (option.getSelectedValues() == null) {
			return option.getName() + ": " + getString(AppResources.StringRes.option_not_selected);
		}
		ArrayList<String> names = new ArrayList<String>();
		for (ProductOptionValue value : option.getSelectedValues()) {
			names.add(value.getName());
		}
		return option.getName() + ": " + TextUtils.join(", ", names);
	}

	/**
	 * The request code is the group's index, so the chosen values go back to that group.
	 */
	private void openOption(int index) {
		Intent intent = new Intent(this, ProductDetailSecondaryActivity.class);
		intent.putExtra("extra_session", session);
		intent.putExtra("extra_menu_product_option", product.getOptions().get(index));
		startActivityForResult(intent, index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The size check sends request codes that match no option button to the superclass;
		// RESULT_OK assumes data is present.
		if (resultCode == RESULT_OK && requestCode < optionButtons.size()) {
			ProductOption option = (ProductOption) data.getSerializableExtra("extra_menu_product_option");
			// The option handed back replaces the one at that index, so the group keeps its place
			// in the product's list.
			product.getOptions().set(requestCode, option);
			optionButtons.get(requestCode).setText(optionText(option));
			// The total is redrawn because the picked values are now part of the product that
			// computes it.
			showTotal();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void showTotal() {
		// The quantity is written into the product first, so the total and the cart both use what
		// the user sees.
		product.setQuantity(quantity);
		quantityText.setText(String.valueOf(quantity));
		// For example quantity 2 and a total of 25.0 give "25" next to the session's currency
		// symbol in the product_total text.
		priceText.setText(getString(AppResources.StringRes.product_total, session.getCurrencySymbol(),
				priceFormat.format(product.getTotalPrice())));
	}

	public void onLessClick(View view) {
		if (quantity > 1) {
			quantity--;
			// At quantity 1 the tap does nothing.
			showTotal();
		}
	}

	public void onMoreClick(View view) {
		// There is no upper limit.
		quantity++;
		showTotal();
	}

	/**
	 * Adds the product once every option group is chosen; otherwise opens the first group left.
	 */
	public void onAddToCartClick(View view) {
		// The first unchosen group wins: with group 0 chosen and group 1 not, group 1 opens, the
		// method stops and the cart is left untouched.
		for (int x = 0; x < product.getOptions().size(); x++) {
			if (product.getOptions().get(x).getSelectedValues() == null) {
				openOption(x);
				return;
			}
		}
		// The product goes in with its current quantity and picked options; the session carrying
		// the cart is then returned.
		session.getCart().addProduct(product);
		returnSession(RESULT_OK);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow takes the same path as back.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The superclass is not called; returnSession sets the result and finishes instead.
		returnSession(RESULT_CANCELED);
	}

	/**
	 * Shared by add-to-cart (RESULT_OK) and back or up (RESULT_CANCELED); the session goes back in
	 * both cases.
	 */
	private void returnSession(int resultCode) {
		Intent data = new Intent();
		data.putExtra("extra_session", session);
		setResult(resultCode, data);
		finish();
	}
}
