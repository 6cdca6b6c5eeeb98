package com.renretix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renretix.adapters.OptionItem;
import com.renretix.adapters.OptionsAdapter;
import com.renretix.analytics.Analytics;
import com.renretix.customtypeface.CustomTypefaceSpan;
import com.renretix.model.ProductOption;
import com.renretix.model.ProductOptionValue;
import com.renretix.model.Session2;
import com.renretix.utils.AppConfig;
import com.renretix.utils.AppUtils;
import com.renretix.utils.ScreenNames;
import com.tracking.session.SessionTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ProductDetailSecondaryActivity extends ActionBarActivity implements View.OnClickListener {
	private Session2 session;

	private ActionBar actionBar;
	private static final int OPTION_REQUEST_CODE = 74;
	private ProductOption productOptions;
	Button selectedButton;
	private LinearLayout optionsContainer;
	private Button actionButton;
	Dialog optionsDialog;
	OptionsAdapter optionsAdapter;
	/**
	 * Holds -1 when no value is chosen. populateDialog sets -2 when the current slot already holds
	 * a value listed in the dialog. A row click replaces it with that row's position.
	 */
	int selectedIndex = -1;
	ArrayList<Button> optionButtons = new ArrayList<Button>();

	Tracker tracker;
	String analyticsClientId = "";

	Calendar lastAccessTime;

	DisplayMetrics displayMetrics;

	Typeface mediumTypeface, boldTypeface, regularTypeface, lightTypeface;
	TypefaceSpan regularSpan, lightSpan;

	int textSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_product_detail_secondary);

		String CurrentString = AppUtils.getLocale(getApplicationContext());
		AppUtils.applyLocale(getBaseContext(), getApplicationContext(), CurrentString);

		optionsContainer = (LinearLayout) findViewById(AppResources.IdRes.options_container);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		displayMetrics = getResources().getDisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		// Larger text on tablet-sized screens
		if(width >= 700 && height >= 1024) {
			textSize = 18;
		} else {
			textSize = 16;
		}

		mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		regularSpan = new CustomTypefaceSpan("", regularTypeface);
		lightSpan = new CustomTypefaceSpan("", lightTypeface);

		actionButton = (Button) findViewById(AppResources.IdRes.action_button);
		actionButton.setTypeface(mediumTypeface);

		Intent intent = getIntent();
		session = (Session2) intent.getSerializableExtra("extra_session");

		// After recreation, lastAccessTime is the moment the state was saved, so time spent away
		// counts toward the timeout.
		if (savedInstanceState != null) {
			productOptions = (ProductOption) savedInstanceState.getSerializable("extra_menu_product_option");
			lastAccessTime = (Calendar) savedInstanceState.getSerializable("calendarLeave");
			finishIfExpired();
		} else {
			productOptions = (ProductOption) intent.getSerializableExtra("extra_menu_product_option");
			lastAccessTime = Calendar.getInstance();
		}

		// An empty name marks an unfilled slot. Button labels, the dialog and onAcceptClick all
		// depend on selectedValues holding exactly getQuantity() entries, so placeholders are
		// created before any button is built.
		if (productOptions.getSelectedValues() == null) {

			ArrayList<ProductOptionValue> productOptionValues = new ArrayList<ProductOptionValue>(productOptions.getQuantity());

			for (int x = 0; x < productOptions.getQuantity(); x++) {
				ProductOptionValue productOptionValue = new ProductOptionValue("", 0, false);
				productOptionValues.add(productOptionValue);
			}

			productOptions.setSelectedValues(productOptionValues);
		}

		for (int x = 0; x < productOptions.getQuantity(); x++) {
			addOptionButton(productOptions, x);
		}

		setupActionBar(productOptions.getName());
	}

	/**
	 * Leaves the screen once SESSION_TIMEOUT_MINUTES have passed since lastAccessTime, and
	 * otherwise restarts the clock. For example, a 30-minute setting gives a 1,800,000 ms limit.
	 */
	public void finishIfExpired() {
		Calendar now = Calendar.getInstance();
		long timeout = TimeUnit.MILLISECONDS.convert(AppConfig.SESSION_TIMEOUT_MINUTES, TimeUnit.MINUTES);
		if (now.getTime().getTime() - lastAccessTime.getTime().getTime() >= timeout)
			this.onBackPressed();
		else
			lastAccessTime = Calendar.getInstance();
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (getResources().getBoolean(AppResources.BoolRes.appsflyer_enabled)) {
			AppsFlyerLib.onActivityResume(this);
		}

		SessionTracker.resume();

		Analytics.trackScreen("ProductDetailSecondaryActivity", session, null, AppUtils.getClientId(getApplicationContext()));

		finishIfExpired();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (getResources().getBoolean(AppResources.BoolRes.appsflyer_enabled)) {
			AppsFlyerLib.onActivityPause(this);
		}

		SessionTracker.pause();
	}

	/**
	 * showDialog keeps the dialog it creates, so onCreateDialog runs only the first time. This
	 * method runs before every showing and rebuilds the list for whichever button is now
	 * selectedButton.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		if (OPTION_REQUEST_CODE == id) {
			this.optionsDialog = dialog;
			this.optionsDialog.setCanceledOnTouchOutside(true);
			this.optionsDialog.setCancelable(true);
			populateDialog(dialog);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (OPTION_REQUEST_CODE == id) {
			optionsDialog = new Dialog(this);
			optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.optionsDialog.setCanceledOnTouchOutside(true);
			this.optionsDialog.setCancelable(true);
			populateDialog(this.optionsDialog);

			dialog = this.optionsDialog;
		} else
			dialog = super.onCreateDialog(id);
		return dialog;
	}

	/**
	 * Rebuilds the dialog for the slot of selectedButton. It does nothing while selectedButton is
	 * null, which includes a fresh instance after recreation, because that field is not saved.
	 */
	@SuppressLint("NewApi")
	private void populateDialog(Dialog dialog) {

		if (selectedButton != null) {
			optionsDialog = dialog;

			optionsDialog.setContentView(AppResources.LayoutRes.dialog_options);
			ListView optionsListView = (ListView) optionsDialog.findViewById(AppResources.IdRes.options_list);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				optionsListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
			}

			TextView boxTitleTextView = (TextView) optionsDialog.findViewById(AppResources.IdRes.dialog_title);

			ProductOption options = productOptions;

			if (options.getName().equals("Opci\ufffdn"))
				boxTitleTextView.setText(getString(AppResources.StringRes.option) + " " + selectedButton.getTag());
			else
				boxTitleTextView.setText(options.getName());

			ArrayList<ProductOptionValue> productOptionValues = options.getValues();

			ArrayList<OptionItem> optionObjects = new ArrayList<OptionItem>();
			String[] optionLabels = new String[productOptionValues.size()];

			int optionNumber = Integer.parseInt(String.valueOf(selectedButton.getTag())) - 1;

			boolean hasSelection = false;
			String selected = "";

			// Indexes by slot, so this needs the placeholder list built in onCreate.
			ProductOptionValue pOV = options.getSelectedValues().get(optionNumber);

			if (pOV.getName().equals(""))
				hasSelection = false;
			else {
				selected = options.getSelectedValues().get(optionNumber).getName();
				hasSelection = true;
			}

			for (int x = 0; x < optionLabels.length; x++) {
				if (hasSelection == false) {
					// Labels come from the session's currency symbol, so session must have been
					// passed in the intent.
					optionLabels[x] = String.valueOf(productOptionValues.get(x).getDisplayText(session.getCurrencySymbol()));
					OptionItem item = new OptionItem(false, optionLabels[x]);
					optionObjects.add(item);
					selectedIndex = -1;
				} else {
					if (String.valueOf(productOptionValues.get(x).getName()).equals(selected)) {
						optionLabels[x] = String.valueOf(productOptionValues.get(x).getDisplayText(session.getCurrencySymbol()));
						OptionItem item = new OptionItem(true, optionLabels[x]);
						optionObjects.add(item);
						selectedIndex = -2;
					} else {
						optionLabels[x] = String.valueOf(productOptionValues.get(x).getDisplayText(session.getCurrencySymbol()));
						OptionItem item = new OptionItem(false, optionLabels[x]);
						optionObjects.add(item);
					}
				}
			}

			optionsAdapter = new OptionsAdapter(this, optionObjects, true);

			optionsListView.setAdapter(optionsAdapter);

			optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					OptionsAdapter adapter = (OptionsAdapter) parent.getAdapter();

					OptionItem item = adapter.getItem(position);

					for (int x = 0; x < adapter.getCount(); x++) {
						adapter.getItem(x).setSelected(false);
					}

					item.setSelected(true);
					selectedIndex = position;

					adapter.notifyDataSetChanged();

					if (selectedIndex != -2) {
						// Only the slot of the button that opened the dialog is written. Other
						// slots keep their values.
						int optionNumber = Integer.parseInt(String.valueOf(selectedButton.getTag())) - 1;

						ProductOptionValue pOV = productOptions.getValues().get(selectedIndex);

						productOptions.getSelectedValues().set(optionNumber, pOV);

						updateSelectedButtonText();
					}

					optionsDialog.dismiss();
				}

			});

			Button cancelButton = (Button) optionsDialog.findViewById(AppResources.IdRes.cancel_button);
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling leaves the slot's stored value unchanged.
					selectedIndex = -1;
					optionsDialog.dismiss();
				}

			});
		}
	}

	/**
	 * Buttons must be added in index order so that optionButtons.get(x) is the button for slot x,
	 * which onAcceptClick relies on.
	 */
	protected void addOptionButton(ProductOption options, int index) {

		Button optionButton = new Button(this);

		// Picks a background by position. With a quantity of 1, the single button takes the
		// first-button background.
		if (index == 0) {
			optionButton.setBackgroundResource(AppResources.CountryFlags.option_button_first);
		} else {
			if (productOptions.getQuantity() == index + 1)
				optionButton.setBackgroundResource(AppResources.CountryFlags.option_button_last);
			else
				optionButton.setBackgroundResource(AppResources.CountryFlags.option_button_middle);
		}

		optionButton.setEllipsize(TextUtils.TruncateAt.END);
		optionButton.setMaxLines(2);
		optionButton.setTextColor(getResources().getColor(AppResources.ColorRes.option_button_text));
		optionButton.setGravity(Gravity.LEFT);
		optionButton.setGravity(Gravity.CENTER_VERTICAL);
		optionButton.setTextSize(textSize);

		// The tag is the 1-based slot number, and every reader subtracts 1 to index
		// selectedValues. For example, the third button has tag 3 and maps to slot 2.
		optionButton.setTag(index + 1);
		// Converts dp to pixels. At density 2.0, sp7 is 10 px, dp10 is 20 px and dp8 is 16 px.
		int sp7 = (int) (5 * displayMetrics.density);
		int dp10 = (int) (10 * displayMetrics.density);
		int dp8 = (int) (8 * displayMetrics.density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		optionButton.setPadding(dp10, dp10, dp10, sp7);
		params.setMargins(dp8, 0, dp8, 0);
		optionButton.setLayoutParams(params);

		optionButton.setLineSpacing(sp7, 1);

		if (options != null) {

			String baseString = getString(AppResources.StringRes.option) + " " + (index + 1);
			String optionString = "";

			int textAppearance = -1;
			SpannableString str = null;

			if (!(productOptions.getSelectedValues().get(index)).getName().equals("")) {
				optionString = productOptions.getSelectedValues().get(index).getName();
				str = new SpannableString(baseString + "\n" + optionString);

				textAppearance = AppResources.TextStyleRes.option_value;

			} else {
				str = new SpannableString(baseString + "\n" + getString(AppResources.StringRes.option_not_selected));

				textAppearance = AppResources.TextStyleRes.option_value_empty;

			}

			// The title line ends at baseString.length(), and the newline and value belong to the
			// second range. For example, "Option 2" has length 8, so 0..8 is the title and 8..end
			// is the value.
			str.setSpan(regularSpan, 0, baseString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			str.setSpan(lightSpan, baseString.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			str.setSpan(new TextAppearanceSpan(this, AppResources.TextStyleRes.option_title), 0, baseString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			str.setSpan(new TextAppearanceSpan(this, textAppearance), baseString.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			optionButton.setText(str, TextView.BufferType.SPANNABLE);

			optionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					selectedButton = (Button) v;

					showDialog(OPTION_REQUEST_CODE);
				}
			});

		}

		optionButtons.add(optionButton);
		optionsContainer.addView(optionButton);

	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toReturn = false;

		switch (item.getItemId()) {
		// Clears the selections before leaving. A null list makes onCreate rebuild empty
		// placeholders the next time this object arrives.
		case android.R.id.home:
			productOptions.setSelectedValues(null);
			onBackPressed();
			toReturn = true;
			break;
		default:
			toReturn = super.onOptionsItemSelected(item);
			break;
		}

		return toReturn;
	}

	/**
	 * Redraws only selectedButton, always with the filled-value style, so it must run after the
	 * slot has been set.
	 */
	public void updateSelectedButtonText() {
		int optionNumber = Integer.parseInt(String.valueOf(selectedButton.getTag())) - 1;

		String optionValue = productOptions.getSelectedValues().get(optionNumber).getName();

		String baseString = getString(AppResources.StringRes.option) + " " + (optionNumber + 1);
		SpannableString str = new SpannableString(baseString + "\n" + optionValue);

		str.setSpan(regularSpan, 0, baseString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		str.setSpan(lightSpan, baseString.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		str.setSpan(new TextAppearanceSpan(this, AppResources.TextStyleRes.option_title), 0, baseString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		str.setSpan(new TextAppearanceSpan(this, AppResources.TextStyleRes.option_value), baseString.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		selectedButton.setText(str, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Returns only when every slot has a name. Otherwise it points selectedButton at the first
	 * empty slot's button and opens the dialog for it.
	 */
	public void onAcceptClick(View view) {
		boolean toLogin = true;

		for (int x = 0; x < productOptions.getSelectedValues().size(); x++) {
			if (productOptions.getSelectedValues().get(x).getName().equals("")) {
				selectedButton = optionButtons.get(x);
				toLogin = false;
				break;
			}
		}

		if (toLogin)
			returnResult();
		else
			showDialog(OPTION_REQUEST_CODE);
	}

	/**
	 * Sends back the same extra key it received, carrying the filled selections.
	 */
	public void returnResult() {
		Intent data = new Intent();
		data.putExtra("extra_menu_product_option", productOptions);
		setResult(RESULT_OK, data);
		finish();
	}

	private void setupActionBar(String oTitle) {

		String result = "";

		if (oTitle.equals("Opci\ufffdn"))
			result = getString(AppResources.StringRes.option);
		else
			result = oTitle;
		String title = result;

		actionBar.setIcon(AppResources.CountryFlags.action_bar_icon);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView((View) null);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(AppResources.LayoutRes.action_bar_custom_view, null);

		TextView TVUserName = (TextView) customView.findViewById(AppResources.IdRes.user_name);
		TVUserName.setVisibility(View.GONE);

		TextView TVNormalTitle = (TextView) customView.findViewById(AppResources.IdRes.normal_title);
		TVNormalTitle.setVisibility(View.VISIBLE);
		TVNormalTitle.setText(title);
		TVNormalTitle.setTypeface(mediumTypeface);

		actionBar.setCustomView(customView);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("extra_menu_product_option", productOptions);

		Calendar now = Calendar.getInstance();
		// Stores the time of leaving so a restored instance can tell how long it was away.
		outState.putSerializable("calendarLeave", now);
		lastAccessTime = now;
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Analytics setup errors are caught and printed so they cannot stop the screen from
		// starting.
		try {
			if (!AppUtils.isTrackingDisabled(getApplicationContext())) {
				tracker = ((RenreTix) getApplication()).getTracker();
				String className = getClass().getSimpleName();
				tracker.setScreenName(ScreenNames.getScreenName(className));
				analyticsClientId = AppUtils.getClientId(this);
				tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(analyticsClientId).build());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
