package com.renretix;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.renretix.analytics.Analytics;
import com.renretix.api.ApiUrls;
import com.renretix.api.ResultCallback;
import com.renretix.api.lookup.CityLookupResponse;
import com.renretix.api.lookup.CityLookupTask;
import com.renretix.api.options.PollOptionsResponse;
import com.renretix.api.options.PollOptionsTask;
import com.renretix.api.polls.PollCheckResponse;
import com.renretix.api.polls.PollCheckTask;
import com.renretix.restaurants.RestaurantLoader;
import com.renretix.restaurants.RestaurantResult;
import com.renretix.api.times.RestaurantResponse;
import com.renretix.api.times.RestaurantTask;
import com.renretix.model.City;
import com.renretix.model.DeliveryAddress;
import com.renretix.model.PollOption;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;
import com.renretix.utils.NetworkUtils;
import com.renretix.utils.ScreenNames;
import com.renretix.utils.TagManagerUtils;
import com.renretix.utils.TwitterClient;
import com.tracking.session.SessionTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class CheckOutSuccessfulActivity extends ActionBarActivity {

    LinearLayout continueLayout;
    TextView titleText;
    TextView messageText;
    TextView deliveryLabel;
    TextView restaurantPhoneText;
    private Restaurant restaurant;
    Button doneButton;
    ImageView facebookIcon;
    ImageView twitterIcon;
    Typeface boldTypeface;
    Typeface regularTypeface;
    Dialog connectionErrorDialog;
    String errorMessage = "";
    Dialog errorDialog;
    private boolean alreadyTweeted = false;
    private boolean alreadyShared = false;
    LinearLayout bottomBar;
    private Session2 userSession;
    private RestaurantTask restaurantTask;
    boolean hasToShowPoll = false;
    Dialog pollDialog;
    ArrayList<PollOption> pollOptions;
    Dialog tweetDialog;
    String tweetText = "";
    boolean tweetDialogShown = false;
    RestaurantLoader phoneTask;
    PollCheckTask pollCheckTask;
    boolean loadingPoll = false;
    private ActionBar actionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout_successful);

        ImageView donateImage = (ImageView) findViewById(R.id.image_donate);
        // The donate image is shown only when the show_donate resource flag is true.
        Boolean showDonate = getResources().getBoolean(R.bool.show_donate);
        if(showDonate)
        	donateImage.setVisibility(View.VISIBLE);
        else
        	donateImage.setVisibility(View.GONE);
        
        AppUtils.applyLocale(getBaseContext(), getApplicationContext(), AppUtils.getLocale(getApplicationContext()));
        
        AppUtils.setCartTime(getApplicationContext(), (long) 0);
        
        bottomBar = (LinearLayout) findViewById(R.id.layout_bottom_bar);
        View line = findViewById(R.id.view_bottom_line);
        // The bottom bar and its divider line are hidden or shown together.
        if(!getResources().getBoolean(R.bool.show_bottom_bar)){
        	bottomBar.setVisibility(View.GONE);
        	line.setVisibility(View.GONE);
        }
        else{
        	line.setVisibility(View.VISIBLE);
        	bottomBar.setVisibility(View.VISIBLE);
        	bottomBar.bringToFront();
        }
        
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setIcon(R.drawable.action_bar_background);
        
        
        AppUtils.setPendingCart(getApplicationContext(),null);

        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(),  "fonts/Roboto-Regular.ttf");

        doneButton = (Button) findViewById(R.id.button_done);
         doneButton.setText(getString(R.string.string_back_home));
        doneButton.setTypeface(regularTypeface);

        continueLayout = (LinearLayout) findViewById(R.id.layout_continue);

        titleText = (TextView) findViewById(R.id.text_title);
        titleText.setTypeface(boldTypeface);

        messageText = (TextView) findViewById(R.id.text_message);
        messageText.setTypeface(regularTypeface);

        deliveryLabel = (TextView) findViewById(R.id.text_delivery_label);
        deliveryLabel.setTypeface(regularTypeface);

        restaurantPhoneText = (TextView) findViewById(R.id.text_restaurant_phone);
        restaurantPhoneText.setTypeface(regularTypeface);

        Intent myIntent = getIntent();

        // A restored state takes precedence over the intent. alreadyTweeted and alreadyShared are
        // only ever read back from saved state, so a fresh launch starts with both false.
        if (savedInstanceState != null) {
            userSession = (Session2) savedInstanceState.getSerializable("extra_session");
            restaurant = (Restaurant) savedInstanceState.getSerializable("extra_restaurant");
            alreadyTweeted = savedInstanceState.getBoolean("alreadyTweet");
            alreadyShared = savedInstanceState.getBoolean("alreadyShared");
            hasToShowPoll = savedInstanceState.getBoolean("has_to_show_poll");

        }else{
            userSession = (Session2) myIntent.getSerializableExtra("extra_session");
            restaurant = (Restaurant) myIntent.getSerializableExtra("extra_restaurant");
            hasToShowPoll = myIntent.getBooleanExtra("has_to_show_poll", false);
        }
        if (hasToShowPoll) {
            loadingPoll = true;
            PollOptionsTask pollTask = new PollOptionsTask(this, true);
            pollTask.setCallback(pollOptionsListener);
            pollTask.execute();
        }

        // Runs after the extras are read, so restaurant and session come from the intent or saved
        // state, not from the order being reset.
        AppUtils.resetOrder(getApplicationContext());

        // restaurant must come from the intent or the saved state. It is dereferenced here and
        // throughout without a null check.
        titleText.setText(getString(R.string.string_order_title_prefix) + " " + restaurant.getName() + " " + getString(R.string.string_order_title_suffix));

        facebookIcon = (ImageView) findViewById(R.id.image_facebook);
        twitterIcon = (ImageView) findViewById(R.id.image_twitter);

        messageText.setText("");

        // Using different routes if it is delivery or pick up
        if (!restaurant.getDeliveryTime().contains("horas")) {
            if (restaurant.isDelivery()) {
                // Delivery
                deliveryLabel.setText(getString(R.string.string_delivery_label));
                deliveryLabel.setVisibility(View.VISIBLE);

                // Calculating time for delivery
                if (!restaurant.getEstimatedTime().trim().equals(getString(R.string.string_time_pending))) {
                    messageText.setText(getString(R.string.string_delivery_message) + restaurant.getEstimatedTime().replace(getString(R.string.string_delivery_time_prefix), "").replace(getString(R.string.string_time_separator), ".").replace(" .", "."));
                } else {
                    // Getting the time frames from restaurant map
                    if (restaurant.hasTimeFrames()) {
                        updateTimeText();
                    } else {
                        // If we don't have the times, we get them again with a task
                        loadPoll();
                    }
                }
            } else {
                // Calculating time for pick up
                if (!restaurant.getEstimatedTime().trim().equals(getString(R.string.string_time_pending))) {
                    messageText.setText(getString(R.string.string_pickup_message) + restaurant.getEstimatedTime().replace(getString(R.string.string_pickup_time_prefix), "").replace(getString(R.string.string_time_separator), ".").replace(" .", "."));
                } else {
                    // Getting the time frames from restaurant map
                    if (restaurant.hasTimeFrames()) {
                        updateTimeText();
                    } else {
                        // If we don't have the times, we get them again with a task
                        loadPoll();
                    }
                }
            }
        } else {
            if (restaurant.isDelivery()) {
        		// Delivery
            	messageText.setText(getString(R.string.string_delivery_hours_message) + " " + restaurant.getDeliveryTime() + ".");
            } else {
            	messageText.setText(getString(R.string.string_pickup_hours_message) + " " + restaurant.getDeliveryTime() + ".");
            }
        }

        messageText.setVisibility(View.VISIBLE);
        if (restaurant.getPhone() != null) {
            restaurantPhoneText.setText(getString(R.string.string_restaurant_phone) + " " + restaurant.getPhone());
            restaurantPhoneText.setVisibility(View.VISIBLE);
        } else {
            // Marks a phone lookup as pending so the auto-continue below is skipped. phoneListener
            // performs the auto-continue once the phone arrives.
            loadingPoll = true;
            loadRestaurantPhone();
        }

        setupToolbar("");
        AppUtils.setCheckoutInProgress(this, false);

        if (alreadyTweeted) {
            twitterIcon.setImageResource(R.drawable.icon_twitter_shared);
        }

        if (alreadyShared) {
            facebookIcon.setImageResource(R.drawable.icon_facebook_shared);
        }

        RenreTix renreTix = (RenreTix) getApplicationContext();

        renreTix.resetCart();

        // Auto-continue runs here only when no lookup is pending. Otherwise pollCheckListener or
        // phoneListener triggers it after their results.
        if (userSession.isAutoContinue() && !loadingPoll) {
                autoContinue = true;
                continueLayout.performClick();
        }
        
        if(getResources().getBoolean(R.bool.use_tag_manager)){
	        // Load GTM
	        TagManager tagManager = TagManager.getInstance(this);
	        tagManager.setVerboseLoggingEnabled(true);
	        com.google.android.gms.common.api.ResultCallback<ContainerHolder> callback = new com.google.android.gms.common.api.ResultCallback<ContainerHolder>() {
	
	        	@Override
	            public void onResult(ContainerHolder containerHolder) {
	                TagManagerUtils.setContainerHolder(containerHolder);
	                containerHolder.getContainer();
	
	                if (!containerHolder.getStatus().isSuccess()) {
	                    Log.e("GTM", "failure loading container");
	
	                    // If the container fails, a dummy event is pushed so the tag manager keeps working
	                    TagManager.getInstance(getApplicationContext()).getDataLayer().push("event_type", "Purchase");
	
	                    return;
	                }
	                
	                TagManagerUtils.setContainerHolder(containerHolder);
	            }
	        };
	
	        tagManager.loadContainerPreferNonDefault(getString(R.string.gtm_container_id), R.raw.gtm_default_container).setResultCallback(callback, 2, TimeUnit.SECONDS);
        }
    }

    public void loadPoll() {
        restaurantTask = new RestaurantTask(this, true);
        restaurantTask.setCallback(restaurantListener);
        restaurantTask.execute(userSession.getCity().getCountry().getId());
    }

    private ResultCallback<RestaurantResponse> restaurantListener = new ResultCallback<RestaurantResponse>() {
		@Override
		public void onResult(RestaurantResponse result) {
            restaurant.setTimeFrames(result.getTimeFrames());
            updateTimeText();
		}

		@Override
		public void onFailure() {
			try{
                showDialog(59);
			}catch(Exception dialogException){
				System.out.println(dialogException);
			}
		}
	};

    /**
     * These formatters are shared across calls. SimpleDateFormat holds mutable state, so they must
     * be used from one thread only.
     */
    SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm");
    SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm");

    /**
     * Updates the text to come with pick up or delivery time
     */
    private void updateTimeText() {
        if (restaurant.isDelivery()) {
            if (restaurant.getEstimatedTime().trim().equals(getString(R.string.string_time_pending))) {
                // Example: "Entre 30 y 45'" loses the quote, "Entre" and the spaces to become
                // "30y45". Splitting on "y" gives ["30", "45"], so endTime is 45 minutes. Any
                // other shape of the delivery time throws while parsing.
                int endTime = Integer.parseInt(restaurant.getDeliveryTime().replace("'", "").replace("Entre", "").replace(" ", "").split("y")[1]);
                Calendar todayDate = parseRestaurantDate();
                messageText.setText(getString(R.string.string_delivery_message) + " " + formatTime(todayDate, endTime) + ".");

            }
        } else {
            if (restaurant.getEstimatedTime().trim().equals(getString(R.string.string_time_pending))) {
                // This uses the same parse as the delivery branch. "Entre 20 y 35'" gives a start
                // of 20 and an end of 35 minutes after the order date.
                String[] times = restaurant.getDeliveryTime().replace("'", "").replace("Entre", "").replace(" ", "").split("y");
                int startTime = Integer.parseInt(times[0]);
                int endTime = Integer.parseInt(times[1]);
                Calendar todayDate = parseRestaurantDate();
                // Two separate calendars are needed because formatTime adds the minutes into the
                // calendar it is given. Reusing one calendar would place the end time at order
                // time plus start plus end minutes.
                Calendar todayDate2 = parseRestaurantDate();
                messageText.setText(getString(R.string.string_pickup_message) + " " + formatTime(todayDate, startTime) + " " + getString(R.string.string_and) + " " + formatTime(todayDate2, endTime) + ".");
            }
        }
        // The flag is set even when the estimated time was not pending and no text was changed.
        restaurant.setHasTimeFrames(true);
    }

    /**
     * Adds the minutes to the date and formats the time with the clock style of the session's country
     */
    public String formatTime(Calendar todayDate, int minutes) {
        System.out.println("Aux: " + todayDate.getTime());
        // Mutates the caller's calendar. Each call needs its own calendar built by
        // parseRestaurantDate.
        todayDate.add(Calendar.MINUTE, minutes);
        
        String date;
        String countryCode = userSession.getCity().getCountry().getShortName();
        if (countryCode.equals("ve") || countryCode.equals("co") || countryCode.equals("mx")|| countryCode.equals("pe") || countryCode.equals("pr")) {
            // Hours 0 to 11 are AM. Example: 13:05 formats as "01:05" and becomes "1:05 PM". 00:30
            // formats with "hh" as "12:30" and becomes "12:30 AM".
            String amPmString = (todayDate.get(Calendar.HOUR_OF_DAY) >= 0 && 11 >= todayDate.get(Calendar.HOUR_OF_DAY)) ? " AM" : " PM";
            String pickUpOrDeliveryTime = timeFormat12.format(todayDate.getTime());
            // Drops the leading zero of the 12-hour format, so "09:15" becomes "9:15".
            if (pickUpOrDeliveryTime.startsWith("0")) {
                pickUpOrDeliveryTime = pickUpOrDeliveryTime.substring(1, pickUpOrDeliveryTime.length());
            }
            date = pickUpOrDeliveryTime + amPmString;
        } else {
            date = timeFormat24.format(todayDate.getTime());
        }
        return date;
    }

    /**
     * Builds a calendar from the restaurant's order date
     */
    public Calendar parseRestaurantDate() {
        // Only the fields set below are overwritten, so the milliseconds keep the value from the
        // current time.
        Calendar todayDate = Calendar.getInstance();

        // Expects "date T time" with dash-separated year, month and day and colon-separated hours,
        // minutes and whole seconds. The "Z" is stripped, so the value is read in the device's
        // default time zone rather than as UTC. Fractional seconds or a missing part throw.
        String[] strD = restaurant.getOrderDate().replace("Z", "").split("T");
        String[] strDDate = strD[0].split("-");
        String[] strDTime = strD[1].split(":");

        todayDate.set(Calendar.YEAR, Integer.parseInt(strDDate[0]));
        // Calendar months are zero-based, so a month field of "03" becomes 2.
        todayDate.set(Calendar.MONTH, Integer.parseInt(strDDate[1]) - 1);
        todayDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strDDate[2]));
        todayDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strDTime[0]));
        todayDate.set(Calendar.MINUTE, Integer.parseInt(strDTime[1]));
        todayDate.set(Calendar.SECOND, Integer.parseInt(strDTime[2]));
        Date date = todayDate.getTime();
        System.out.println(date);
        return todayDate;
    }

    private void setupToolbar(final String fulltitle) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        RelativeLayout actionBarLayout;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        actionBarLayout = (RelativeLayout) inflater.inflate(R.layout.action_bar_home, null);
        actionBar.setCustomView(actionBarLayout);
    }

    boolean homeClicked = false;

    public void onSuccessfulBackHomeClick(View v) {

        // homeClicked blocks repeated taps from starting HomeActivity twice. onResume resets it.
        if(!homeClicked){
            homeClicked = true;

            Intent myIntent = new Intent(this, HomeActivity.class);

            // The address is kept when it has non-zero coordinates, when the country is one of ve,
            // mx, pa and ec, or when it is uy outside Montevideo. In every other case nothing is
            // saved.
            if (userSession.getSelectedStreet() != null
                    && userSession.getSelectedStreet().getLatitude() != null && userSession.getSelectedStreet().getLongitude() != null
                    && !userSession.getSelectedStreet().getLatitude().equals("0") && !userSession.getSelectedStreet().getLongitude().equals("0")) {
                saveSessionState();
            } else if (userSession.getCity().getCountry().getShortName().equals("ve") || userSession.getCity().getCountry().getShortName().equals("mx") || userSession.getCity().getCountry().getShortName().equals("pa")
                    || userSession.getCity().getCountry().getShortName().equals("ec")) {
                saveSessionState();
            } else if (userSession.getCity().getCountry().getShortName().equals("uy") && !userSession.getCity().getDisplayName().equals("Montevideo")) {
                saveSessionState();
            }
            
           if (userSession.getLastAddress() == null) {
               AppUtils.setHasSavedAddress(getApplicationContext(), false);
           }

           userSession.setOrder(null);
           userSession.getCart().clearProducts();
           userSession.setNotes("");
           userSession.setCoupon("");
           userSession.setDeliveryAddress(null);

           // cartTotal is static, so it is reset explicitly along with the session's cart.
           Session2.orderTotal = 0;

           myIntent.putExtra("extra_session", userSession);
           if (!AppUtils.hasOrdered(getApplicationContext())) {
               AppUtils.setHasOrdered(getApplicationContext(), true);
           }

           AppUtils.setOrderPending(getApplicationContext(), false);

           // Clearing the history
           myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

           startActivity(myIntent);
           finish();
        }


    }

    /**
     * For delivery orders newAddress always ends false. For pickup orders the current address
     * becomes lastAddress and is persisted as the saved address.
     */
    private void saveSessionState() {
        if (userSession.getLastAddress() != null) {
            // Do we have an old address? is it the same address as this one?
            if (!userSession.getLastAddress().equals(userSession.getSelectedStreet())) {
                // It is not, the user entered a new address
                userSession.setNewAddress(true);
            } else {
                userSession.setNewAddress(false);
            }
        } else {
            // This is a new address
            if (!restaurant.isDelivery()) {
                userSession.setNewAddress(true);
            }
        }
        
        // Using pick up
		if (!restaurant.isDelivery()) {
			userSession.setLastAddress(userSession.getSelectedStreet());
			AppUtils.setHasSavedAddress(getApplicationContext(), true);
			AppUtils.saveAddress(getApplicationContext(), userSession.getSelectedStreet());
		} else {
			userSession.setNewAddress(false);
		}
    }

    @Override
    protected void onDestroy() {
    	// Removing the managed poll and tweet dialogs keeps them from being recreated with this
    	// activity's state.
    	removeDialog(55);
        removeDialog(56);
        super.onDestroy();
        // Listeners are removed before cancelling, so a late result cannot reach views of a
        // destroyed activity.
        if (restaurantTask != null) {
            restaurantTask.setCallback(null);
            restaurantTask.cancel(true);
        }
        
        if (phoneTask != null) {
            phoneTask.setCallback(null);
            phoneTask.cancel(true);
        }
        
        if (pollCheckTask != null){
        	pollCheckTask.setCallback(null);
        	pollCheckTask.cancel(true);
        }
        
        if (pollOptionsTask != null){
        	pollOptionsTask.setCallback(null);
        	pollOptionsTask.cancel(true);
        }

        dismissProgress();
    }

    private ResultCallback<PollOptionsResponse> pollOptionsListener = new ResultCallback<PollOptionsResponse>() {
        @Override
        public void onResult(PollOptionsResponse pollOptionsResponse) {
            // No response or a status of 0 starts a city lookup instead of showing options. Any
            // other response shows the poll dialog when it carries options.
            if (pollOptionsResponse == null || pollOptionsResponse.statusCode == 0) {
                fetchPollOptions("GetPollOptions", userSession.getCity(), userSession.getLocation());
            } else {
                pollOptions = pollOptionsResponse.getPollOptions();
                if (pollOptions != null) {
                    showDialog(55);
                }
            }
        }

        @Override
        public void onFailure() {
            try{
                showDialog(59);
            }catch(Exception dialogException){
                System.out.println(dialogException);
            }
        }
    };

    private ResultCallback<PollCheckResponse> pollCheckListener = new ResultCallback<PollCheckResponse>() {
        @Override
        public void onResult(PollCheckResponse pollCheck) {
            // A missing poll check or a non-zero status ends the wait started in onCreate and may
            // auto-continue.
            if (pollCheck == null || pollCheck.statusCode != 0) {
                loadingPoll = false;
                if (userSession.isAutoContinue()) {
                    autoContinue = true;
                    continueLayout.performClick();
                }
            } else {
                // Getting the options
                fetchPollOptions("GetPollOptions", userSession.getCity(), userSession.getLocation());
            }
        }

        @Override
        public void onFailure() {
            try{
                showDialog(59);
            }catch(Exception dialogException){
                System.out.println(dialogException);
            }
        }
    };

    private void requestPollCheck(final Long restaurantId) {
        pollCheckTask = new PollCheckTask(this, true);
        pollCheckTask.setCallback(pollCheckListener);
        pollCheckTask.execute(restaurantId);
    }

    private ResultCallback<RestaurantResult> phoneListener = new ResultCallback<RestaurantResult>() {
        @Override
        public void onResult(RestaurantResult restaurant) {
            if (restaurant == null || restaurant.statusCode == 0) {
                fetchPollOptions("GetRestaurantPhone", userSession.getCity(), userSession.getLocation());
            } else if (restaurant.getRestaurant().getPhone() != null) {
                CheckOutSuccessfulActivity.this.restaurant.setPhone(restaurant.getRestaurant().getPhone());
                CheckOutSuccessfulActivity.this.restaurant.setLink(restaurant.getRestaurant().getLink());
                restaurantPhoneText.setText(getString(R.string.string_restaurant_phone) + " " + CheckOutSuccessfulActivity.this.restaurant.getPhone());
                restaurantPhoneText.setVisibility(View.VISIBLE);
                loadingPoll = false;
                if (userSession.isAutoContinue()) {
                    autoContinue = true;
                    continueLayout.performClick();
                }
            }
        }

        @Override
        public void onFailure() {
            try{
                showDialog(59);
            }catch(Exception dialogException){
            }
        }
    };

    private void loadRestaurantPhone() {
        phoneTask = new RestaurantLoader(this, true);
        phoneTask.setCallback(phoneListener);
        phoneTask.execute(restaurant.getId());
    }

    private ProgressDialog progress;

    public void dismissProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    public void showProgress() {
        // The dialog instance is reused until dismissProgress clears it.
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        // The custom layout is set after show(). ProgressDialog builds its own content when it is
        // first shown and would replace a layout set earlier.
        progress.setContentView(R.layout.progress_dialog);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getResources().getBoolean(R.bool.use_appsflyer)) {
            AppsFlyerLib.onActivityResume(this); // Calls the tracker
        }
        
        SessionTracker.resume();
        
        homeClicked = false;

        // Analytics
        Analytics.trackScreen("CheckOutSuccessfulActivity", userSession, restaurant, AppUtils.getUserId(getApplicationContext()));
    }

    public void onTwitterShareClick(View v) {
        if (!alreadyTweeted) {

            // Once the tweet dialog has been created, later taps only show it again and skip the
            // token round trip.
            if(tweetDialogShown){
                showDialog(56);
            }
            else {
                showProgress();
                if (!AppUtils.isTwitterLoggedIn(getApplicationContext())) {
                    // Without a stored login the flow runs a request token, then
                    // TwitterWebActivity, then onActivityResult with code 5, and finally postTweet
                    // with the returned verifier.
                    new TwitterAuthTask(this).execute(new String[0]);
                } else {
                    postTweet(null);
                }
            }
        }
    }

    /**
     * A null verifier is sent as an empty string. FetchTwitterTokenTask treats a blank verifier as
     * "use the stored token".
     */
    private void postTweet(String verifier) {
        if (verifier != null)
            new FetchTwitterTokenTask(this).execute(new String[] { verifier });
        else
            new FetchTwitterTokenTask(this).execute(new String[] { "" });
    }

	/** Shows the connection error from a background task, on the main thread. */
	private final Runnable showConnectionError = new Runnable() {
		@Override
		public void run() {
			showDialog(59);
		}
	};

	public void onTwitterTokenReceived(RequestToken requestToken) {
		dismissProgress();

		if (!NetworkUtils.isConnected(getApplicationContext()) || requestToken == null) {
			showDialog(59);
		} else {
			Intent myIntent = new Intent(this, TwitterWebActivity.class);
			myIntent.putExtra("AUTH_URL", requestToken.getAuthenticationURL());
			// Request code 5 is the one matched in onActivityResult to continue posting.
			startActivityForResult(myIntent, 5);
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // errorMessage is not saved with the state, so the error dialog is removed instead of
        // being restored without its text.
        removeDialog(60);
        super.onSaveInstanceState(outState);
        outState.putBoolean("pendingPublishReauthorization", pendingPublishReauthorization);
        outState.putBoolean("alreadyTweet", alreadyTweeted);
        outState.putBoolean("alreadyShared", alreadyShared);
        outState.putBoolean("has_to_show_poll", hasToShowPoll);
        outState.putSerializable("extra_restaurant", restaurant);
        outState.putSerializable("extra_session", userSession);
    }

    private static final List<String> publishPermissions = Arrays.asList("publish_actions");

    private void openFacebookSession() {
        Session session = Session.getActiveSession();

        // The session is reopened when it is missing, lacks a token, is not open, or has no
        // permissions at all.
        if (session == null || session.getAccessToken() == null || !session.getState().isOpened() || session.getPermissions().size() == 0) {
            Session.openActiveSession(this, true, new Session.StatusCallback() {

                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    if (session.isOpened()) {
                        shareOnFacebook(session);
                    }
                }
            });
        } else {
            shareOnFacebook(session);
        }
    }

    private boolean pendingPublishReauthorization = false;

    public void shareOnFacebook(final Session argSession) {
        Session newSession = argSession;
        List<String> permissions = newSession.getPermissions();

        // When publish_actions is missing, it is requested and the method returns without posting.
        // If the request itself throws, the post is attempted anyway.
        if (!containsAllPermissions(publishPermissions, permissions)) {
            try {
                pendingPublishReauthorization = true;
                Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, publishPermissions);
                newSession.requestNewPublishPermissions(newPermissionsRequest);
                return;
            } catch (Exception e) {
                System.out.println("facebook share exception :" + e.toString());
            }
        }

        Bundle params = new Bundle();
        params.putString("name", getString(R.string.string_facebook_share_name) + " " + restaurant.getName());
        params.putString("description", getString(R.string.string_facebook_share_description));

        String link;

        if (userSession.useDefaultShareLink()) {
            link = getString(R.string.string_default_share_link);
        } else {
            if (restaurant.getLink() != null && restaurant.getLink().length() > 0) {
                link = "http://www.foodorders.example/" + userSession.getCity().getCountry().getShortName() + "/restaurant/" + restaurant.getLink() + "?utm_source=Facebook.com&utm_medium=referral&utm_content=FacebookFeed&utm_campaign=Facebook" + userSession.getCity().getCountry().getCampaignSuffix();
            } else {
                link = getString(R.string.string_default_share_link);
            }
        }

        System.out.println("Link: " + link);

        params.putString("link", link);

        params.putString("picture", ApiUrls.restaurantsUrl + restaurant.getLogo());

        Request.Callback postCallBack = new Request.Callback() {

            @Override
            public void onCompleted(Response response) {
                dismissProgress();
                try {
                    // Return type
                    GraphObject obj = response.getGraphObject();
                    String post_id = obj.getInnerJSONObject().getString("id");

                    System.out.println(post_id);
                } catch (Exception e) {
                    Toast.makeText(CheckOutSuccessfulActivity.this, getString(R.string.string_error_share), Toast.LENGTH_SHORT).show();
                }
                // The share state follows the response error only. A response whose id cannot be
                // read still counts as shared when there is no error, though the error toast is
                // shown.
                if (response.getError() != null) {
                    alreadyShared = false;
                } else {
                    alreadyShared = true;
                    facebookIcon.setImageResource(R.drawable.icon_facebook_shared);
                }
            }
        };
        showProgress();
        Request request = new Request(newSession, "me/feed", params, HttpMethod.POST, postCallBack);

        RequestAsyncTask task = new RequestAsyncTask(request);
        task.execute();
    }

    private boolean containsAllPermissions(Collection<String> requiredPermissions, Collection<String> grantedPermissions)
	{
		// An empty list of required permissions counts as satisfied.
		for ( String required:requiredPermissions ) {
			if ( !grantedPermissions.contains(required)) {
				return false;
			}
		}
		return true;
	}

    public void onFacebookShareClick(View v) {
        if (!alreadyShared) {
            autoContinue = true;
            openFacebookSession();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 5 && resultCode == RESULT_OK){
            showProgress();
            postTweet(data.getStringExtra("OAUTH"));
        } else if(requestCode == 5 && resultCode == RESULT_CANCELED){
            // Twitter authorization was cancelled
        } else {
            // Every other result is forwarded to the Facebook session. The catch also covers the
            // case where no active session exists.
            try {
                super.onActivityResult(requestCode, resultCode, data);
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
            } catch (Exception e) {
                System.out.println("on activity result de facebook " + e.toString());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getResources().getBoolean(R.bool.use_appsflyer)) {
            AppsFlyerLib.onActivityPause(this);
        }
        SessionTracker.pause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Managed dialogs are created once per id and reused. The error text is therefore
        // re-applied on every show, because errorMessage may have changed since onCreateDialog
        // ran.
        if(60 == id){
            errorDialog = dialog;
            ((TextView) errorDialog.findViewById(R.id.text_error_message)).setText(errorMessage);
        }else if(56 == id){
            tweetDialog = dialog;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        
        // Creates the poll options dialog
        if(55 == id){
            pollDialog = new Dialog(this);
            pollDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pollDialog.setContentView(R.layout.dialog_poll_options);
            pollDialog.setCancelable(false);
            pollDialog.setCanceledOnTouchOutside(false);
            
            TextView dialogTitle = (TextView) pollDialog.findViewById(R.id.text_poll_title);
            dialogTitle.setTypeface(regularTypeface);
            
            dialogTitle = (TextView) pollDialog.findViewById(R.id.text_poll_subtitle);
            dialogTitle.setTypeface(regularTypeface);
            
            final RadioGroup radioGroup = (RadioGroup) pollDialog.findViewById(R.id.radio_group_poll);
            
            // Left padding of the options depends on the screen density
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The start padding is 10 dp on xhigh and xxhigh screens and 25 dp otherwise,
            // converted to pixels below. Example: at density 2.0, 10 dp gives 20 px. At density
            // 1.5, 25 dp gives 37 px after the int cast.
            int marginLeft = 25;
            
            try{
            	switch(metrics.densityDpi){
            		case DisplayMetrics.DENSITY_HIGH: 
            			marginLeft = 25;
            			break;
            		case DisplayMetrics.DENSITY_MEDIUM: 
            			marginLeft = 25;
            			break;
            		case DisplayMetrics.DENSITY_LOW: 
            			marginLeft = 25;
            			break;
            		case DisplayMetrics.DENSITY_XHIGH: 
            			marginLeft = 10;
            			break;
            		case DisplayMetrics.DENSITY_XXHIGH: 
            			marginLeft = 10;
            			break;
            		default: 
            			marginLeft = 25;
            			break;
            	}

                int id2check = 0;
                // Option labels use getName for Spanish and English and getTranslatedName for
                // every other language.
                boolean isLocale = AppUtils.getLocale(getApplicationContext()).equals("es") || AppUtils.getLocale(getApplicationContext()).equals("en");
                for(int i=0; i<pollOptions.size(); i++){
	                RadioButton rb = new RadioButton(getApplicationContext());
	                rb.setTextColor(getApplicationContext().getResources().getColor(R.color.poll_option_text));
	                rb.setTypeface(regularTypeface);
	                rb.setButtonDrawable(getApplicationContext().getResources().getDrawable(R.drawable.radio_button_poll));
	                // Setting the first option checked by default
	                if(i == 0){
                        // Only the first option gets an explicit id, and that id is the one
                        // checked by default. The done button maps the checked button back to a
                        // position with indexOfChild. The radio group must therefore hold only
                        // these buttons, in the same order as pollOptions.
                        id2check = 11111;
                        rb.setId(id2check);
	                }
	                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
	                // 10 dp start and bottom margins, converted with the screen density.
	                params.setMargins((int)(10*metrics.density), 0, 0, (int)(10*metrics.density));
	                if(isLocale){
	                	rb.setText(pollOptions.get(i).getName());
	                }else{
	                	rb.setText(pollOptions.get(i).getTranslatedName());
	                }
	                rb.setPadding((int)(marginLeft*metrics.density), 0, 0, 0);
	                rb.setLayoutParams(params);
	                
	                radioGroup.addView(rb);
                }
                radioGroup.check(id2check);
            }catch(Exception e){
                System.out.println(e.toString());
            }
            
            Button doneButton = (Button) pollDialog.findViewById(R.id.button_poll_done);
            doneButton.setTypeface(boldTypeface);
            
            doneButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int id = radioGroup.getCheckedRadioButtonId();
					View radioButton = radioGroup.findViewById(id);
					int radioId = radioGroup.indexOfChild(radioButton);
                    requestPollCheck(pollOptions.get(radioId).getId());
					pollDialog.dismiss();
				}
			});
            
            dialog = pollDialog;
        }
        else if(56 == id) {
            /*
             * Defining the dialog for sharing the order on Twitter
             */
            tweetDialogShown = true;
            tweetDialog = new Dialog(this);
            tweetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tweetDialog.setCanceledOnTouchOutside(false);

            tweetDialog.setContentView(R.layout.dialog_share_twitter);

            final EditText editText = (EditText) tweetDialog.findViewById(R.id.edit_tweet);
            tweetText = getString(R.string.string_tweet_prefix) + " " + restaurant.getName() + " " + getString(R.string.string_tweet_suffix);

            editText.setText(tweetText);
            editText.setSelection(tweetText.length());

            // Any way of closing the tweet dialog also hides the progress dialog that was shown
            // before it opened.
            tweetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissProgress();
                }
            });

            Button cancelCommentButton = (Button) tweetDialog.findViewById(R.id.button_cancel_tweet);
            cancelCommentButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissProgress();
                    tweetDialog.dismiss();
                }
            });

            Button sendCommentButton = (Button) tweetDialog.findViewById(R.id.button_send_tweet);
            sendCommentButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
            	   // The dialog closes at once. The outcome arrives later through
            	   // PostTweetTask.handleResult.
            	   new PostTweetTask(v.getContext()).execute(new String[] { editText.getText().toString() });
                   tweetDialog.dismiss();
                }
            });

            dialog = tweetDialog;
        } else if (60 == id) {
            errorDialog = new Dialog(this);
            errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            errorDialog.setCanceledOnTouchOutside(true);

            errorDialog.setContentView(R.layout.dialog_error_message);

            ((TextView) errorDialog.findViewById(R.id.text_error_message)).setText(errorMessage);

            RelativeLayout accept = (RelativeLayout) errorDialog.findViewById(R.id.layout_error_accept);
            accept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            });

            dialog = errorDialog;

        } else if(59 == id) {
            connectionErrorDialog = new Dialog(this);
            connectionErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectionErrorDialog.setContentView(R.layout.dialog_connection_error);

            Button acceptButton = (Button) connectionErrorDialog.findViewById(R.id.button_connection_accept);
            acceptButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    connectionErrorDialog.dismiss();
                }
            });
            dialog = connectionErrorDialog;
        }else{
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Back does nothing. The screen is left through onSuccessfulBackHomeClick.
     */
    @Override
	public void onBackPressed() {
        // Disabling back
    }

    class PostTweetTask extends AsyncTask {

        private Context context;

        public PostTweetTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return doTweet((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((Boolean) result);
        }

        protected void handleResult(Boolean success) {
            dismissProgress();
            // Lost connectivity takes precedence over the result and shows the connection error
            // dialog.
            if (!NetworkUtils.isConnected(getApplicationContext())) {
                showDialog(59);
            } else if (success) {
                alreadyTweeted = true;
                twitterIcon.setImageResource(R.drawable.icon_twitter_shared);
            } else {
                errorMessage = getString(R.string.string_error_tweet);
                showDialog(60);
            }

        }

        protected Boolean doTweet(String... musicTemp) {
            try {
                String token = AppUtils.getTwitterToken(getApplicationContext());
                String token_secret = AppUtils.getTwitterTokenSecret(getApplicationContext());

                // Without both a stored token and a stored secret nothing is posted. The result is
                // false, which leads to error dialog 60.
                if (token != null && token.length() != 0 && token_secret != null && token_secret.length() != 0) {


                    AccessToken accessToken = new AccessToken(token, token_secret);

                    Twitter newTwitter = TwitterClient.getInstance(context).getTwitterFactory().getInstance(accessToken);
                    twitter4j.Status status = newTwitter.updateStatus(musicTemp[0]);

                    return true;
                }

            } catch (TwitterException e) {
                e.printStackTrace();
                dismissProgress();
            } catch (Exception e) {
                dismissProgress();
                runOnUiThread(showConnectionError);
            }
            return false;
        }
    }

    /**
     * AsyncTask to fetch token from twitter
     */
    class FetchTwitterTokenTask extends AsyncTask {

        private Context context;

        public FetchTwitterTokenTask(Context context) {
            this.context = context;
        }

        @Override
		protected Object doInBackground(Object[] params) {
            return fetchToken((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onNameReceived((String) result);
        }

        /**
         * The user name is ignored. The tweet dialog is shown even when fetchToken returned null.
         */
        protected void onNameReceived(String name) {
            showDialog(56);
        }

		protected String fetchToken(String... responseCodes) {

			Twitter twitter = TwitterClient.getInstance(context).getTwitter();
			RequestToken requestToken = TwitterClient.getInstance(context).getRequestToken();

			// A null, empty or blank verifier takes the stored-token branch. Anything else is
			// exchanged for a new access token, which is persisted together with the logged-in
			// flag.
			if (responseCodes[0] == null || responseCodes[0].trim().length() == 0 || responseCodes[0].length() == 0) { //User uses twitter API
				String token = AppUtils.getTwitterToken(getApplicationContext());
				String token_secret = AppUtils.getTwitterTokenSecret(getApplicationContext());
				AccessToken accessToken = new AccessToken(token, token_secret);
				
				try {
					TwitterClient.getInstance(context).setAccessToken(accessToken);
					return TwitterClient.getInstance(context).getTwitter().showUser(accessToken.getUserId()).getName();

				} catch (TwitterException e) {
					e.printStackTrace();
					dismissProgress();
				} catch (Exception e) {
					dismissProgress();
					runOnUiThread(showConnectionError);
				}
			} else {  //User logins for first time to twitter
				try {
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, responseCodes[0]);
					AppUtils.setTwitterToken(getApplicationContext(), accessToken.getToken());
					AppUtils.setTwitterTokenSecret(getApplicationContext(), accessToken.getTokenSecret());
					AppUtils.setTwitterLoggedIn(getApplicationContext(), true);
					return twitter.showUser(accessToken.getUserId()).getName();
				} catch (TwitterException e) {
					e.printStackTrace();
					dismissProgress();
				} catch (Exception e) {
					dismissProgress();
					runOnUiThread(showConnectionError);
				}
			}
			return null;
		}
    }

    /**
     * AsyncTask to get request token from twitter
     */
    class TwitterAuthTask extends AsyncTask {

        private Context context;

        public TwitterAuthTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return getRequestToken((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onTokenReceived((RequestToken) result);
        }

        /**
         * onTwitterTokenReceived dismisses the progress dialog and opens the web login only when
         * the device is online and Twitter gave a request token.
         */
        protected void onTokenReceived(RequestToken result) {
            onTwitterTokenReceived(result);
        }

        protected RequestToken getRequestToken(String... arg0) {
            return TwitterClient.getInstance(context).getRequestToken();
        }
    }

    public void fetchPollOptions(final String restaurantId, final City city, final String zone) {
        pollOptionsTask = new CityLookupTask(this);
        pollOptionsTask.setCallback(pollOptionsResultListener);
        // The arguments are passed positionally as restaurantId, city and zone.
        pollOptionsTask.execute(new Object[] { restaurantId, city, zone });

    }

    private CityLookupTask pollOptionsTask;

    String restaurantPhone = "";

    private ResultCallback<CityLookupResponse> pollOptionsResultListener = new ResultCallback<CityLookupResponse>() {

        @Override
        public void onResult(CityLookupResponse result) {

        }

        @Override
        public void onFailure() {
            try{
                showDialog(59);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    };

    boolean autoContinue = false;


    @Override
    protected void onStart() {
        super.onStart();

        try{
            // Tracking runs only when analytics is enabled. Any exception is printed so that
            // onStart still completes.
            if (!AppUtils.isTrackingDisabled(getApplicationContext())) {
                tracker = ((RenreTix) getApplication()).getTracker();
                tracker.setScreenName(ScreenNames.getScreenName(getClass().getSimpleName()));

                restaurantPhone = AppUtils.getClientId(this);

                tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(restaurantPhone).build());
            }
        }catch (Exception tracker){
            tracker.printStackTrace();
        }

    }

    Tracker tracker;
}
