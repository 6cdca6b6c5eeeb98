/*
 * Shows the home screen's restaurant list and side drawer, and decides which location to search
 * from: a selected saved address, a street, an area, or a fresh device fix that is
 * reverse-geocoded into a known country and city. HomeActivity owns the drawer, menus, dialogs and
 * the shared session, and routes the results of the screens it starts into the static inner
 * RestaurantListFragment. The fragment runs location requests, city lookups and restaurant
 * searches, and reaches back through getActivity() to update the activity's header views and
 * session. Both sides share the static googlePlayAvailable and googlePlayMissing flags. Most flows
 * lock the drawer until a search callback unlocks it.
 */
package com.renretix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.Session;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.renretix.adapters.DrawerMenuAdapter;
import com.renretix.adapters.ListCallbacks;
import com.renretix.adapters.ListItemRow;
import com.renretix.adapters.RestaurantListAdapter;
import com.renretix.analytics.Analytics;
import com.renretix.api.ResultCallback;
import com.renretix.api.cities.CitiesResponse;
import com.renretix.api.cities.CitiesTask;
import com.renretix.api.geocoding.AddressComponent;
import com.renretix.api.geocoding.GeocodeResult;
import com.renretix.api.geocoding.GoogleLocationResponse;
import com.renretix.api.geocoding.ReverseGeocodeTask;
import com.renretix.api.lookup.CityLookupResponse;
import com.renretix.api.lookup.CityLookupTask;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.restaurants.RestaurantsLoader;
import com.renretix.restaurants.RestaurantsResult;
import com.renretix.api.init.ApiTokenResponse;
import com.renretix.api.init.ApiTokenTask;
import com.renretix.location.LocationProvider;
import com.renretix.model.Address2;
import com.renretix.model.City;
import com.renretix.model.Country;
import com.renretix.model.Restaurant;
import com.renretix.model.RestaurantMarker;
import com.renretix.model.Session2;
import com.renretix.utils.AppConfig;
import com.renretix.utils.AppUtils;
import com.renretix.utils.CityMatch;
import com.renretix.utils.GeoUtils;
import com.renretix.utils.LoadingOverlay;
import com.renretix.utils.NameNormalizer;
import com.renretix.utils.RestaurantCollection;
import com.renretix.utils.Tuple;
import com.renretix.utils.TwitterClient;
import com.tracking.session.SessionTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnListChangedListener so the drawer adapter can ask this activity to refresh and
 * rebind its rows through onListChanged.
 */
@SuppressLint("Recycle")
public class HomeActivity extends ActionBarActivity implements ListCallbacks.OnListChangedListener {

    private ActionBar actionBar;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ScrollView gpsDisabledLayout;
    private ImageView gpsIcon;
    private TextView gpsMessage;
    Typeface mediumFont;
    Typeface regularFont;
    Typeface lightFont;
    /**
     * Assigned at the end of onCreate. Almost every handler dereferences it, so any code that runs
     * before that point must tolerate null, such as refreshIfStale when the activity is restored
     * from state.
     */
    RestaurantListFragment restaurantFragment;
    FragmentManager fragmentManager;
    /**
     * Each dialog field is assigned both in onCreateDialog and again in onPrepareDialog. This lets
     * the click listeners that dismiss a dialog reach the instance the framework currently manages
     * for that id.
     */
    Dialog logoutDialog;
    Dialog locationDialog;
    Dialog connectionErrorDialog;
    Dialog restaurantInfoDialog;
    /**
     * Serializable session passed between screens under the key extra_session. Returned results
     * replace this reference outright instead of merging into it. A change made here before
     * starting a screen therefore survives only if that screen sends the object back.
     */
    protected Session2 session;
    /**
     * Kept in step by DrawerStateListener. onBackPressed and the fragment's map and refresh
     * actions read it to avoid acting while the drawer is open.
     */
    public boolean drawerOpen = false;
    ScrollView listContainer;
    TextView headerText;
    TextView addressText;
    TextView emptyStateText;
    RelativeLayout addressContainer;
    ImageView addressIcon;
    View addressDivider;
    Button changeAddressButton;
    View currentLocationView;
    DrawerMenuAdapter menuAdapter;
    /**
     * Drawer entries for guests and for users. Index 0 is the current-location entry and index 1
     * is the location entry that buildMenu inserts or replaces. Every later entry must be added
     * after index 1 has been filled, because buildMenu edits that index by position.
     */
    ArrayList<String> guestMenuItems = new ArrayList<String>();
    ArrayList<String> userMenuItems = new ArrayList<String>();
    DisplayMetrics displayMetrics;
    /**
     * Screen height and action bar height in pixels. Both are only passed on to the
     * DrawerMenuAdapter constructor, and each stays 0 if it cannot be resolved.
     */
    int screenHeight = 0;
    int actionBarHeight = 0;
    /**
     * True only between onCreate and the first onResume. The first resume therefore keeps the
     * drawer locked while the initial search runs, and later resumes unlock it.
     */
    boolean lockDrawerOnResume = false;
    boolean userLoggedIn = false;
    /**
     * Blocks repeated taps on the change-address button from starting a second screen. It is
     * cleared on the next onResume.
     */
    boolean changingAddress = false;
    private String searchText = "";
    /**
     * Stays null when the layout has no clickable image; setEmptyState checks for that before
     * toggling its visibility.
     */
    View clickableImageView;
    private ApiTokenTask apiTokenTask;
    /**
     * On a token response with statusCode 0, sends a GetApiToken city lookup with the session city
     * and first name. A failed request is ignored.
     */
    private ResultCallback<ApiTokenResponse> apiTokenCallback = new ResultCallback<ApiTokenResponse>() {
        @Override
        public void onResult(ApiTokenResponse result) {
            if (result != null && result.statusCode == 0) {
                restaurantFragment.lookupCity("GetApiToken", session.getCity(), session.getFirstName());
            }
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * Time of the last staleness check or state save. refreshIfStale measures the time since this
     * value to decide whether the list should be reloaded.
     */
    Calendar lastActiveTime;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The stored locale is applied before the layout is inflated and before any getString call
        // below, so the menu texts and titles are read after it.
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(getBaseContext(), getApplicationContext(), AppUtils.getLocale(getApplicationContext()));
        setContentView(AppResources.LayoutRes.activity_home);

        // The result lands in a static that the fragment also reads. checkPlayServices sets the
        // static googlePlayMissing to the opposite value as a side effect.
        googlePlayAvailable = checkPlayServices();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(AppResources.IdRes.drawer_layout);
        drawerList = (ListView) findViewById(AppResources.IdRes.drawer_list);
        gpsDisabledLayout = (ScrollView) findViewById(AppResources.IdRes.gps_disabled_scroll);
        listContainer = (ScrollView) findViewById(AppResources.IdRes.header_scroll);
        headerText = (TextView) findViewById(AppResources.IdRes.header_title);
        addressText = (TextView) findViewById(AppResources.IdRes.header_address);
        emptyStateText = (TextView) findViewById(AppResources.IdRes.header_empty);
        addressContainer = (RelativeLayout) findViewById(AppResources.IdRes.address_container);
        addressIcon = (ImageView) findViewById(AppResources.IdRes.address_icon);
        addressDivider = findViewById(AppResources.IdRes.address_divider);
        changeAddressButton = (Button) findViewById(AppResources.IdRes.change_address_button);
        currentLocationView = findViewById(AppResources.IdRes.current_location_view);

        // The optional clickable image is looked up inside a try. On failure only a message is
        // printed and the field stays null.
        try {
            clickableImageView = findViewById(AppResources.IdRes.clickable_image);
        } catch (Exception e) {
            System.out.println("Error trying to obyain viewClickableImageResource");
        }

        // The state listener keeps drawerOpen and the list's enabled state in step with the
        // drawer, and the item listener dispatches menu taps by their text.
        drawerLayout.setDrawerListener(new DrawerStateListener());
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        drawerList.setCacheColorHint(0);
        drawerList.setScrollingCacheEnabled(false);
        drawerList.setScrollContainer(false);
        drawerList.setFastScrollEnabled(true);
        drawerList.setSmoothScrollbarEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            drawerList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, AppResources.DrawableRes.ic_drawer,
                AppResources.StringRes.drawer_open, AppResources.StringRes.drawer_close);

        // The drawer starts locked closed. It is unlocked later by a search callback, by the
        // GPS-disabled view, or by any onResume after the first.
        drawerToggle.syncState();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        System.out.println("CLOSED");

        // Three Roboto weights are loaded from assets. Only the regular weight is used in this
        // class, for the GPS message and the action bar title.
        mediumFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        gpsIcon = (ImageView) findViewById(AppResources.IdRes.gps_icon);

        gpsMessage = (TextView) findViewById(AppResources.IdRes.gps_message);
        gpsMessage.setTypeface(regularFont);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        // On recreation, the session, the search text and the time the state was saved are read
        // from the bundle, and refreshIfStale runs at once. restaurantFragment is still null at
        // this point, so that call can only renew or keep lastActiveTime. The real refresh check
        // happens in onResume.
        if (savedInstanceState != null) {
            session = (Session2) savedInstanceState.getSerializable("extra_session");
            searchText = savedInstanceState.getString("search");
            restoredFromState = true;
            lastActiveTime = (Calendar) savedInstanceState.getSerializable("calendarLeave");
            refreshIfStale();
        } else {
            // On a fresh start the session must arrive as the extra_session extra. The code below
            // dereferences it without a null check.
            session = (Session2) getIntent().getSerializableExtra("extra_session");
            lastActiveTime = Calendar.getInstance();
        }

        // Menu order matters. The current-location entry goes in first. Then buildMenu with
        // fromCitySelected false appends the city or change-address entry, which lands at index 1
        // because the list holds one entry at that moment. Only after that come the separator and
        // login.
        guestMenuItems.add(getString(AppResources.StringRes.menu_current_location));
        buildMenu(false, false);
        guestMenuItems.add("Separator");
        guestMenuItems.add(getString(AppResources.StringRes.menu_login));

        // The user list follows the same pattern as the guest list: current location, the
        // buildMenu entry at index 1, then addresses, orders, a separator, account and logout.
        userMenuItems.add(getString(AppResources.StringRes.menu_current_location));
        buildMenu(true, false);
        userMenuItems.add(getString(AppResources.StringRes.menu_my_addresses));
        userMenuItems.add(getString(AppResources.StringRes.menu_my_orders));
        userMenuItems.add("Separator");
        userMenuItems.add(getString(AppResources.StringRes.menu_account));
        userMenuItems.add(getString(AppResources.StringRes.menu_logout));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        // Resolves the theme's action bar size attribute into pixels for the drawer adapter. If
        // the attribute does not resolve, actionBarHeight stays 0.
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(AppResources.AttrRes.action_bar_size, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        // A null user means a guest, who gets the guest entries and an empty name, email and
        // image. Otherwise the user's full name, email and profile image are passed with the user
        // entries.
        if (session.getUser() == null) {

            menuAdapter = new DrawerMenuAdapter(HomeActivity.this, guestMenuItems, "", "", screenHeight, actionBarHeight, "", this);
            drawerList.setAdapter(menuAdapter);
        } else {

            menuAdapter = new DrawerMenuAdapter(HomeActivity.this, userMenuItems,
                    session.getFirstName() + " " + session.getLastName(), session.getEmail(),
                    screenHeight, actionBarHeight, session.getProfileImage(), HomeActivity.this);

            drawerList.setAdapter(menuAdapter);
        }

        // Logged-in users get a loading overlay. It is hidden by restaurantsCallback.onResult or
        // by openSearchByAddressAux.
        lockDrawerOnResume = true;
        if (session.getUser() != null) {
            userLoggedIn = true;
            LoadingOverlay.show(HomeActivity.this);
        }

        setupActionBar("");
        fragmentManager = getSupportFragmentManager();

        // A new list fragment is added to the drawer_layout container only when the activity was
        // not restored from state. After restoration the FragmentManager has re-attached the old
        // fragment, which is fetched from that same container.
        if (fragmentManager.findFragmentById(android.R.id.content) == null && !restoredFromState) {
            restaurantFragment = new RestaurantListFragment();
            fragmentManager.beginTransaction()
                    .add(AppResources.IdRes.drawer_layout, restaurantFragment)
                    .commit();
        } else {
            restaurantFragment = (RestaurantListFragment) fragmentManager
                    .findFragmentById(AppResources.IdRes.drawer_layout);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The AppsFlyer pause and resume calls are gated by a boolean resource, so builds can
        // switch them off.
        if (getResources().getBoolean(AppResources.BoolRes.appsflyer_enabled)) {
            AppsFlyerLib.onActivityPause(this);
        }

        SessionTracker.pause();
        // Locking the drawer closed on pause means a screen opened from the drawer returns with
        // the drawer shut. onResume decides whether to unlock it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        System.out.println("CLOSED");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getResources().getBoolean(AppResources.BoolRes.appsflyer_enabled)) {
            AppsFlyerLib.onActivityResume(this);
        }

        SessionTracker.resume();

        // Clears the change-address guard so the button works again after the screen it opened has
        // returned.
        changingAddress = false;

        // Dialog 76 is shown at most once. The stored flag is set before the dialog is shown, so
        // later resumes skip it even if it is dismissed at once.
        if (!AppUtils.isNoCountryDialogShown(this)) {
            AppUtils.setNoCountryDialogShown(this, true);
            showDialog(76);
        }

        // Clears the pending-navigation mark set by drawer actions and re-enables the list, which
        // those actions left disabled.
        navigationPending = false;

        if (restaurantFragment.getListView() != null) {
            restaurantFragment.getListView().setEnabled(true);
        }

        // The first resume after onCreate keeps the drawer locked while the first search runs.
        // Every later resume unlocks it.
        if (lockDrawerOnResume) {
            lockDrawerOnResume = false;
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            System.out.println("CLOSED on resume");
        } else {

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            System.out.println("UNLOCKED on resume");
        }
        // Rebinds the drawer rows after the delay in redrawVisibleItems, then reloads the list if
        // enough time has passed since lastActiveTime.
        redrawVisibleItems();
        refreshIfStale();
    }

    @Override
    protected void onDestroy() {

        // DrawerMenuAdapter.avatarRequested is static, so it is reset here where this activity's
        // adapter ends.
        if (menuAdapter != null) {
            DrawerMenuAdapter.avatarRequested = false;
        }

        super.onDestroy();
        // Dismisses the token task's progress and cancels the task so it does not keep running
        // after the activity is gone.
        if (apiTokenTask != null) {
            apiTokenTask.dismissProgress();
            apiTokenTask.cancel(true);
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Reassigns the field for each dialog id to the instance the framework reuses. Dialog 46
        // is configured again each time it is shown, so its text follows the restaurant selected
        // most recently.
        if (59 == id) {
            connectionErrorDialog = dialog;
        } else if (76 == id) {
            locationDialog = dialog;
        } else if (62 == id) {
            logoutDialog = dialog;
        } else if (46 == id) {
            restaurantInfoDialog = dialog;
            configureRestaurantDialog(dialog);
        }
    }

    /**
     * Fills dialog 46 from restaurantFragment.selectedRestaurant, which onListItemClick sets
     * before showing it. The first matching rule picks the message: status 2 without pre-orders,
     * status 2 with pre-orders, pick-up only, then a delivery time that contains horas. If no rule
     * matches, the layout's default message text stays. Continue opens the detail screen and
     * cancel only dismisses.
     */
    public void configureRestaurantDialog(Dialog dialog) {

        this.restaurantInfoDialog = dialog;
        restaurantInfoDialog
                .setCancelable(true);
        restaurantInfoDialog
                .setContentView(AppResources.LayoutRes.dialog_two_buttons);

        TextView title = (TextView) restaurantInfoDialog.findViewById(AppResources.IdRes.dialog_title);
        title.setText(getString(AppResources.StringRes.restaurant_warning_title));
        TextView message = (TextView) restaurantInfoDialog.findViewById(AppResources.IdRes.dialog_message);

        if (!restaurantFragment.selectedRestaurant.acceptsPreOrders() && restaurantFragment.selectedRestaurant.getStatus() == 2) {
            message.setText(getString(AppResources.StringRes.restaurant_closed));
        } else if (restaurantFragment.selectedRestaurant.acceptsPreOrders() && restaurantFragment.selectedRestaurant.getStatus() == 2) {
            message.setText(getString(AppResources.StringRes.restaurant_closed_preorder));
        } else if (restaurantFragment.selectedRestaurant.fulfillmentType == Restaurant.FulfillmentType.PICK_UP) {
            message.setText(getString(AppResources.StringRes.restaurant_pickup_only));
        } else if (restaurantFragment.selectedRestaurant.getDeliveryTime().contains("horas")) {
            // The delivery time is wrapped in a prefix and a suffix. For example, "3 horas"
            // becomes prefix + " 3 horas " + suffix.
            message.setText(getString(AppResources.StringRes.restaurant_delivery_prefix) + " "
                    + restaurantFragment.selectedRestaurant.getDeliveryTime() + " "
                    + getString(AppResources.StringRes.restaurant_delivery_suffix));
        }

        Button accept = (Button) restaurantInfoDialog.findViewById(AppResources.IdRes.dialog_accept);
        accept.setText(getString(AppResources.StringRes.restaurant_warning_continue));
        accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                restaurantInfoDialog.dismiss();
                // Marks a restaurant as opening before calling openRestaurantDetail, so a second
                // list tap cannot start another detail screen in between.
                restaurantFragment.openingRestaurant = true;
                restaurantFragment.openRestaurantDetail(
                        restaurantFragment.selectedRestaurant,
                        restaurantFragment.selectedPosition, false);
            }
        });
        Button cancel = (Button) restaurantInfoDialog.findViewById(AppResources.IdRes.dialog_cancel);
        cancel.setText(getString(AppResources.StringRes.restaurant_warning_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                restaurantInfoDialog.dismiss();
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Dialog 76 uses a translucent full-screen theme. Both the accept button and a tap
        // anywhere on its container dismiss it.
        if (76 == id) {
            locationDialog = new Dialog(this, android.R.style.Theme_Translucent);
            locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            locationDialog
                    .setCancelable(true);
            locationDialog
                    .setContentView(AppResources.LayoutRes.dialog_no_country);
            Button accept = (Button) locationDialog.findViewById(AppResources.IdRes.no_country_accept);
            accept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    locationDialog.dismiss();
                }
            });
            RelativeLayout content = (RelativeLayout) locationDialog.findViewById(AppResources.IdRes.no_country_container);
            content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    locationDialog.dismiss();
                }
            });
            dialog = locationDialog;
        } else if (62 == id) {
            // Dialog 62 asks to confirm logout. Accept runs logout before dismissing, and cancel
            // only dismisses.
            logoutDialog = new Dialog(this);
            logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            logoutDialog
                    .setContentView(AppResources.LayoutRes.dialog_two_buttons);
            TextView title = (TextView) logoutDialog.findViewById(AppResources.IdRes.dialog_title);
            title.setText(getString(AppResources.StringRes.menu_logout));
            TextView message = (TextView) logoutDialog.findViewById(AppResources.IdRes.dialog_message);

            message.setText(getString(AppResources.StringRes.logout_message));

            Button cancel = (Button) logoutDialog.findViewById(AppResources.IdRes.dialog_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    logoutDialog.dismiss();
                }
            });
            Button accept = (Button) logoutDialog.findViewById(AppResources.IdRes.dialog_accept);

            accept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    logout();
                    logoutDialog.dismiss();
                }
            });
            dialog = logoutDialog;
        } else if (59 == id) {
            // Dialog 59 cannot be cancelled, so only its retry button closes it.
            connectionErrorDialog = new Dialog(this);

            connectionErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            connectionErrorDialog.setCancelable(false);

            connectionErrorDialog.setContentView(AppResources.LayoutRes.dialog_connection_error);
            final Button acceptButton = (Button) connectionErrorDialog.findViewById(AppResources.IdRes.connection_error_retry);
            acceptButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The retry button does not search again. It marks loading as finished and
                    // shows the list, and shows the header container only if it is hidden while
                    // the list itself is visible.
                    restaurantFragment.restaurantsLoaded = true;
                    restaurantFragment.setListVisible(true);
                    try {
                        if (listContainer.getVisibility() == View.GONE
                                && restaurantFragment.getListView().getVisibility() == View.VISIBLE) {
                            listContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        System.out.println(e);
                    }

                    connectionErrorDialog.dismiss();
                }
            });

            dialog = connectionErrorDialog;
        } else if (46 == id) {
            // Dialog 46 is created untitled and then filled by the same method that
            // onPrepareDialog calls.
            restaurantInfoDialog = new Dialog(this);
            restaurantInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            configureRestaurantDialog(restaurantInfoDialog);
            dialog = restaurantInfoDialog;
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Hides the GPS-disabled panel, locks the drawer and opens the map with the session and the
     * loaded restaurants under request 19. onActivityResult handles the result, including opening
     * a restaurant chosen on the map.
     */
    public void openMap() {
        gpsDisabledLayout.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        System.out.println("CLOSED");
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("extra_restaurants",
                restaurantFragment.restaurants);
        startActivityForResult(intent, 19);
    }

    /**
     * Clears the loaded state, hides the list, header and GPS panel, and locks the drawer. It then
     * chooses a source in this order: a selected saved address with coordinates, a selected street
     * with coordinates, an area through an empty-coordinate search, or a fresh location fix.
     */
    public void refreshRestaurants() {

        restaurantFragment.restaurantsLoaded = false;
        listContainer.setVisibility(View.GONE);
        gpsDisabledLayout.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        restaurantFragment.setListShown(false);
        String latitude = null;
        String longitude = null;

        // Coordinates are taken from the saved address or the street only when the matching stored
        // flag and the session object are both present. With no coordinates, neither address
        // branch below can run.
        if (AppUtils.isAddressSelected(getApplicationContext()) && session.getSelectedAddress() != null) {
            latitude = session.getSelectedAddress().getLatitude();
            longitude = session.getSelectedAddress().getLongitude();
        } else if (AppUtils.isStreetSelected(getApplicationContext()) && session.getSelectedStreet() != null) {

            latitude = session.getSelectedStreet().getLatitude();
            longitude = session.getSelectedStreet().getLongitude();
        }

        if ((session.getSelectedAddress() != null) && (latitude != null && longitude != null)) {
            restaurantFragment.loadUserAddress();
        } else if ((session.getSelectedStreet() != null) && (latitude != null && longitude != null)) {
            restaurantFragment.loadPrimaryAddress();
        } else if (AppUtils.isAreaSelected(getApplicationContext())) {
            System.out.println(AppUtils.getAreaId(getApplicationContext()));
            restaurantFragment.hideLoadingViews();
            restaurantFragment.searchRestaurants("", "");
        } else {
            restaurantFragment.restartLocation();
        }
    }

    /**
     * Routes the change-address button. Countries other than ve, mx, pa and ec, and uy only for
     * Montevideo, go to address search (request 12). The rest go to the city picker (request 18).
     * For example, uy with Montevideo goes to address search, and uy with any other city goes to
     * the picker. An exception such as a null city is printed, and the guard stays set until
     * onResume.
     */
    public void onChangeAddressClick(View v) {
        if (!changingAddress) {

            changingAddress = true;

            try {
                if (!session.getCity().getCountry().getShortName()
                        .equals("ve")
                        && !session.getCity().getCountry().getShortName()
                        .equals("mx")
                        && !session.getCity().getCountry().getShortName()
                        .equals("pa")
                        && !session.getCity().getCountry().getShortName()
                        .equals("ec")
                        && !(session
                        .getCity().getCountry().getShortName().equals("uy") && !session
                        .getCity().getDisplayName().equals("Montevideo"))) {
                    openSearchByAddress(session.getCity());
                } else {

                    openGpsErrorCity(false);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }

    }

    /**
     * Clearing googleServicesCalled first lets the fragment's onStart reconnect the location
     * client if the fix is interrupted.
     */
    public void onActualLocationClick(View v) {

        restaurantFragment.googleServicesCalled = false;
        useCurrentLocation();

    }

    /**
     * Called from logout to fetch a fresh API token. The task is kept in a field so onDestroy can
     * dismiss and cancel it.
     */
    private void getToken() {
        apiTokenTask = new ApiTokenTask(this, session, true);
        apiTokenTask.setCallback(apiTokenCallback);
        apiTokenTask.execute("");
    }

    /**
     * Asks Play services whether it is usable. Any result other than SUCCESS counts as missing,
     * which sends later fixes through LocationProvider instead of the fused client.
     */
    private boolean checkPlayServices() {

        boolean available = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode == ConnectionResult.SUCCESS) {
            googlePlayMissing = false;
            System.out.println("ConnectionResult.SUCCESS");
        } else {
            available = false;
            googlePlayMissing = true;
            System.out.println("ConnectionResult.SERVICE_MISSING");
        }
        return available;
    }

    /**
     * After one second, unlocks the drawer, marks loading as done, hides the list view and brings
     * the GPS-disabled panel, icon and message to the front. Because the work is delayed, it
     * overrides any view change made within that second.
     */
    private void showGpsDisabledView() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                restaurantFragment.restaurantsLoaded = true;
                restaurantFragment.getListView().setVisibility(View.GONE);
                restaurantFragment.setListVisible(true);
                gpsDisabledLayout.setVisibility(View.VISIBLE);
                gpsDisabledLayout.bringToFront();
                gpsIcon.setVisibility(View.VISIBLE);
                gpsIcon.bringToFront();
                gpsMessage.setVisibility(View.VISIBLE);
                gpsMessage.bringToFront();

            }
        }, 1000L);

    }

    /**
     * The image and the text of the GPS panel both open the system location settings under request
     * 15. The request 15, RESULT_CANCELED branch of onActivityResult checks the providers again
     * when the user returns.
     */
    public void onNoGpsClickImage(View v) {

        startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                15);
    }

    public void onNoGpsClickText(View v) {

        startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                15);
    }

    /**
     * Opens city selection for the given country with the current city, under request 14.
     * wrongArea travels as no_city_matched_from_home.
     */
    public void openCitySelection(Country selectedItem, boolean wrongArea) {
        Intent intent = new Intent(this, SelectCityActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("no_city_matched_from_home",
                wrongArea);
        intent.putExtra("extra_country", selectedItem);
        intent.putExtra("extra_city", session.getCity());
        startActivityForResult(intent, 14);
    }

    /**
     * Replaces the action bar title with an inflated custom view that shows the home title in the
     * regular font. The drawer icon comes from the toggle.
     */
    private void setupActionBar(String orderType) {

        actionBar
                .setIcon(AppResources.DrawableRes.action_bar_background);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView((View) null);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customActionBarView = inflater.inflate(AppResources.LayoutRes.action_bar_title, null);
        TextView titleTxtView = (TextView) customActionBarView.findViewById(AppResources.IdRes.action_bar_title_text);
        titleTxtView.setTypeface(regularFont);
        titleTxtView.setText(getString(AppResources.StringRes.home_title));

        actionBar.setCustomView(customActionBarView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, locking it closed also shuts it. Otherwise the whole task moves to
        // the background instead of finishing this activity.
        if (drawerOpen) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Opens My Addresses under request 11. onActivityResult syncs a chosen address, or searches
     * again when the home address was deleted.
     */
    private void openMyAddresses() {

        Intent intent = new Intent(this, MyAddressesActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("go_to_my_addresses", true);
        startActivityForResult(intent, 11);
    }

    /**
     * Opens address search for the given city under request 12.
     */
    private void openSearchByAddress(City selectedCity) {

        Intent intent = new Intent(this, SearchByAddressActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("extra_city", selectedCity);
        startActivityForResult(intent,
                12);
    }

    /**
     * The wrong-area flag is stored in the preferences and also sent as an extra before the city
     * picker starts under request 18.
     */
    private void openGpsErrorCity(boolean wrongArea) {

        Intent intent = new Intent(this, SelectCityActivity.class);
        intent.putExtra("extra_session", session);
        AppUtils.setGpsErrorCityWithArea(getApplicationContext(), wrongArea);
        intent.putExtra("gps_error_city_with_area", wrongArea);
        startActivityForResult(intent, 18);
    }

    /**
     * Hides the overlay for logged-in users and marks a search by address as running. It clears
     * the session city before handing the session over, starts the auxiliary search with CLEAR_TOP
     * and SINGLE_TOP, and finishes this activity. No code after a call to this method should touch
     * this activity's views.
     */
    private void openSearchByAddressAux(City selectedAddressCity,
                                       boolean fromNotification) {
        if (userLoggedIn) {
            LoadingOverlay.hide();
        }
        AppUtils.setSearchingByAddress(getApplicationContext(), true);
        Intent intentNewResult = new Intent(HomeActivity.this, SearchByAddressActivityAux.class);
        intentNewResult.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        session.setCity(null);
        intentNewResult.putExtra("extra_session", session);
        intentNewResult.putExtra("gps_notification", fromNotification);
        intentNewResult.putExtra("extra_city", selectedAddressCity);
        startActivity(intentNewResult);
        finish();
    }

    /**
     * Clears the stored token, user data, orders, selections and social logins, along with the
     * matching session fields, then switches the drawer to guest entries and requests a new token.
     * Everything runs in one try, so an exception at any step skips all later steps, including the
     * token request.
     */
    private void logout() {
        try {
            AppUtils.saveAccessToken(getApplicationContext(), null);
            AppUtils.setUserEmail(getApplicationContext(), null);
            AppUtils.clearUserData(getApplicationContext());
            AppUtils.clearOrders(getApplicationContext());
            AppUtils.setUserName(getApplicationContext(), "");
            AppUtils.saveSelectedAddress(getApplicationContext(), null);
            AppUtils.setLoggedIn(getApplicationContext(), false);
            AppUtils.saveUserId(getApplicationContext(), 0L);
            AppUtils.setLastOrderTime(getApplicationContext(), 0L);
            if (AppUtils.isAddressSelected(getApplicationContext())) {
                AppUtils.clearAddressSelection(getApplicationContext());
            }
            session.setSessionToken(null);
            session.setUserName(null);
            session.setLoggedIn(false);
            session.setDefaultAddress(null);
            session.setSelectedAddress(null);
            session.setUserPhone("");
            session.getAddresses().clear();
            // Closes and clears the active Facebook session only when one exists, then unsets it.
            if (Session.getActiveSession() != null) {
                Session.getActiveSession().closeAndClearTokenInformation();
                Session.setActiveSession(null);
            }
            AppUtils.setFacebookLogin(getApplicationContext(), false);
            AppUtils.setFacebookToken(getApplicationContext(), "");
            AppUtils.setFacebookUserId(getApplicationContext(), "");
            TwitterClient.getInstance(this).clear();
            // Replaces guest index 1 with the entry for the current city before the guest adapter
            // is built.
            buildMenu(false, true);
            menuAdapter = new DrawerMenuAdapter(this, guestMenuItems, "", "", screenHeight, actionBarHeight, "", this);
            if (menuAdapter != null) {
                // Resets the adapter's static image flags before the new adapter is attached to
                // the list.
                DrawerMenuAdapter.imageLoaded = false;
                DrawerMenuAdapter.avatarRequested = false;
            }
            if (drawerList != null) {
                drawerList.setAdapter(menuAdapter);
            }
            // Rebinds the visible drawer rows 500 ms later, the same way redrawVisibleItems does.
            // Exceptions are printed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int first = drawerList.getFirstVisiblePosition();
                        final int count = drawerList.getCount();

                        for (int i = first; i < count; i++) {
                            View view = drawerList.getChildAt(i - first);
                            drawerList.getAdapter().getView(i, view, drawerList);
                        }
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
            }, 500L);
            getToken();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Forwards every drawer event to the toggle so the home icon follows the drawer, and keeps
     * drawerOpen current. While the drawer is open the restaurant list is disabled. On close the
     * list is re-enabled unless a menu action set navigationPending, in which case onResume
     * re-enables it.
     */
    public class DrawerStateListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerOpened(View drawerView) {
            drawerOpen = true;
            drawerToggle.onDrawerOpened(drawerView);
            // Brings the drawer list above the fragment's views, which are added to the same
            // drawer_layout container.
            drawerList.bringToFront();

            if (restaurantFragment.getListView() != null) {
                restaurantFragment.getListView().setEnabled(false);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            drawerOpen = false;
            drawerToggle.onDrawerClosed(drawerView);

            if (!navigationPending) {

                if (restaurantFragment.getListView() != null) {
                    restaurantFragment.getListView().setEnabled(true);
                }
            }
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            drawerToggle.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            drawerToggle.onDrawerStateChanged(newState);
        }
    }

    /**
     * Matches the tapped entry by its displayed text against string resources, so each entry text
     * must be unique. Every action closes the drawer first and runs 450 ms later on the main
     * thread. Actions that leave the screen set navigationPending so the closing drawer does not
     * re-enable the list.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            final String menuItem = menuAdapter.getItem(position);
            // Resets the stored navigation source for every drawer tap before the matching action
            // runs.
            AppUtils.setNavigationSource(getApplicationContext(), "None");

            if (menuItem.equals(getString(AppResources.StringRes.menu_current_location))) {

                // Location events are sent only when tracking is enabled and onStart created the
                // tracker. clientId also comes from onStart.
                if (!AppUtils.isTrackingDisabled(getApplicationContext())) {
                    if (analyticsTracker != null) {
                        analyticsTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("GetLocation")
                                .setAction("ButtonPressed")
                                .setLabel("GPSLocation").setCampaignParamsFromUrl(clientId).build());
                    }
                }

                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        useCurrentLocation();
                    }
                }, 450L);
            } else if (menuItem.equals(getString(AppResources.StringRes.menu_change_address))) {

                if (!AppUtils.isTrackingDisabled(getApplicationContext())) {

                    if (analyticsTracker != null) {
                        analyticsTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("GetLocation")
                                .setAction("ButtonPressed")
                                .setLabel("ManualLocation").setCampaignParamsFromUrl(clientId).build());
                    }
                }

                // Change-address entry, shown for countries without a country-specific city entry.
                navigationPending = true;
                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a city, needsAddressSelection makes citiesCallback open city
                        // selection once the country's cities arrive. With a city, the saved city
                        // replaces the session city. uy outside Montevideo then goes to the city
                        // picker, and every other country goes to address search.
                        if (session.getCity() == null) {
                            needsAddressSelection = true;
                            restaurantFragment.setListShown(false);
                            gpsDisabledLayout.setVisibility(View.GONE);
                            listContainer.setVisibility(View.GONE);
                            restaurantFragment.loadCities(session.getCountry().getId());
                        } else {
                            session.setCity(AppUtils.getSavedCity(getApplicationContext()));
                            if (!(session.getCity().getCountry().getShortName()
                                    .equals("uy") && !session
                                    .getCity().getDisplayName().equals("Montevideo"))) {
                                openSearchByAddress(session.getCity());
                            } else {
                                openGpsErrorCity(false);
                            }
                        }

                    }
                }, 450L);
            } else if (menuItem.equals(getString(AppResources.StringRes.menu_city_ve))
                    || menuItem.equals(getString(AppResources.StringRes.menu_city_mx))
                    || menuItem.equals(getString(AppResources.StringRes.menu_city_pa))
                    || menuItem.equals(getString(AppResources.StringRes.menu_city_ec))
                    || menuItem.equals(getString(AppResources.StringRes.menu_city_uy))) {

                if (!AppUtils.isTrackingDisabled(getApplicationContext())) {

                    if (analyticsTracker != null) {
                        analyticsTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("GetLocation")
                                .setAction("ButtonPressed")
                                .setLabel("ManualLocation").setCampaignParamsFromUrl(clientId).build());
                    }
                }

                navigationPending = true;
                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A country-specific city entry always opens the city picker when a city
                        // is set. Without a city it first loads the country's cities, like the
                        // change-address entry.
                        if (session.getCity() == null) {
                            needsAddressSelection = true;
                            restaurantFragment.setListShown(false);
                            gpsDisabledLayout.setVisibility(View.GONE);
                            listContainer.setVisibility(View.GONE);
                            restaurantFragment.loadCities(session.getCountry().getId());
                        } else {
                            openGpsErrorCity(false);
                        }

                    }
                }, 450L);
            } else if (menuItem.equals(getString(AppResources.StringRes.menu_login))) {
                navigationPending = true;
                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Login first needs a city. With one, the saved city is restored and the
                        // login screen starts under request 10 with register_page set to Results.
                        if (session.getCity() == null) {
                            needsAddressSelection = true;
                            restaurantFragment.setListShown(false);
                            gpsDisabledLayout.setVisibility(View.GONE);
                            listContainer.setVisibility(View.GONE);
                            restaurantFragment.loadCities(session.getCountry().getId());
                        } else {
                            session.setCity(AppUtils.getSavedCity(getApplicationContext()));
                            Intent intent = new Intent(HomeActivity.this,
                                    LoginRegisterUserInterface.class);
                            intent.putExtra("extra_session", session);
                            intent.putExtra("register_page", "Results");
                            startActivityForResult(intent, 10);
                        }

                    }
                }, 450L);
            } else if (menuItem.equals(getString(AppResources.StringRes.menu_my_addresses))) {

                navigationPending = true;
                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // My Addresses re-enables the list before leaving. Without a city it opens
                        // city selection with wrongArea true instead.
                        if (restaurantFragment.getListView() != null) {
                            restaurantFragment.getListView().setEnabled(true);
                        }
                        if (session.getCity() == null) {

                            openCitySelection(session.getCountry(), true);
                        } else {
                            openMyAddresses();
                        }
                    }

                }, 450L);
            } else if (menuItem.equals(getString(AppResources.StringRes.menu_my_orders))) {
                navigationPending = true;
                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // My Orders needs a city in the same way. Otherwise it opens city
                        // selection for the session country.
                        if (session.getCity() == null) {
                            openCitySelection(session.getCountry(), true);
                        } else {
                            openMyOrders();
                        }

                    }
                }, 450L);
            } else if (menuItem.equals(getString(AppResources.StringRes.menu_account))) {
                navigationPending = true;
                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Account starts under request 21. Its OK result only replaces the
                        // session.
                        Intent intent = new Intent(HomeActivity.this, MyAccountActivity.class);
                        intent.putExtra("extra_session", session);
                        startActivityForResult(intent, 21);
                    }
                }, 450L);
            } else if (menuItem.equals(getString(AppResources.StringRes.menu_logout))) {

                drawerLayout.closeDrawer(drawerList);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Logout is not done here. It shows confirmation dialog 62, whose accept
                        // button runs logout.
                        showDialog(62);
                        drawerLayout.closeDrawer(drawerList);
                    }
                }, 450L);

            }

        }
    }

    /**
     * Restores the saved city into the session before opening My Orders under request 16.
     */
    public void openMyOrders() {
        session.setCity(AppUtils.getSavedCity(getApplicationContext()));
        Intent intent = new Intent(HomeActivity.this, MyOrdersActivity.class);
        intent.putExtra("extra_session", session);
        startActivityForResult(intent, 16);
    }

    /**
     * Like refreshRestaurants, but chooses only from the stored flags without checking the session
     * objects. The fallback first stops any fused updates, then starts a 30-second
     * LocationProvider request when Play services is missing, or the fused client otherwise.
     */
    private void refreshByLocation() {
        if (AppUtils.isAddressSelected(getApplicationContext())) {
            restaurantFragment.loadUserAddress();
        } else if (AppUtils.isStreetSelected(getApplicationContext())) {
            restaurantFragment.loadPrimaryAddress();
        } else if (AppUtils.isAreaSelected(getApplicationContext())) {
            restaurantFragment.hideLoadingViews();
            restaurantFragment.searchRestaurants("", "");
        } else {
            restaurantFragment.removeLocationUpdates();
            if (googlePlayMissing) {
                restaurantFragment.requestLocationWithTimeout(30000);
            } else {
                restaurantFragment.connectLocationClient();
            }
        }
    }

    /**
     * Routes the results of the screens started here by request code. Nearly every branch replaces
     * session with the returned copy. The whole body is in one try, so an exception is printed and
     * the rest of that branch is skipped, for example a missing data intent on a branch that reads
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);

            AppUtils.setReturningFromActivity(HomeActivity.this, false);

            // Result code 8 is tested before any request code, so it takes precedence for every
            // request. A returned user rebuilds the drawer with user entries.
            if (8 == resultCode) {
                session = (Session2) data.getSerializableExtra("extra_session");
                if (session.getUser() != null) {
                    rebuildUserMenu();
                }
            } else if (10 == requestCode && RESULT_OK == resultCode) {
                // After a successful login, the list is hidden and its old rows cleared. The user
                // drawer is rebuilt, first replacing index 1 and then with a fresh adapter, and a
                // new search starts from the stored location choice.
                restaurantFragment.setListShown(false);
                restaurantFragment.restaurantsLoaded = false;
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                listContainer.setVisibility(View.GONE);
                restaurantFragment.hideLoadingViews();
                session = (Session2) data.getSerializableExtra("extra_session");
                restaurantFragment.clearRestaurants();
                buildMenu(true, true);
                rebuildUserMenu();
                refreshByLocation();
            } else if (10 == requestCode && resultCode == RESULT_CANCELED) {
                System.out.println("user canceled");
            } else if (11 == requestCode && RESULT_OK == resultCode) {
                // An address chosen in My Addresses goes through syncSelectedAddress, which may
                // need to load the city list first.
                syncSelectedAddress(data);
            } else if (11 == requestCode && resultCode == RESULT_CANCELED) {
                // A cancelled My Addresses screen triggers a new search only when no list has
                // loaded yet or the home address was deleted.
                session = (Session2) data.getSerializableExtra("extra_session");
                boolean homeAddressDeleted = data.getBooleanExtra("homeAddressDeleted", false);

                if (restaurantFragment.restaurants == null || homeAddressDeleted) {
                    restaurantFragment.setListShown(false);
                    listContainer.setVisibility(View.GONE);
                    refreshByLocation();
                }
            } else if (12 == requestCode && RESULT_OK == resultCode) {
                // After an address search, pendingAddressSearch is cleared, drawer index 1 is
                // rebuilt for the current user or guest, and any running search loader is
                // cancelled. ve, mx, pa and ec then search by area with empty coordinates. Every
                // other country searches again from the stored location choice.
                pendingAddressSearch = false;
                restaurantFragment.setListShown(false);
                listContainer.setVisibility(View.GONE);
                session = (Session2) data.getSerializableExtra("extra_session");

                if (session.getUser() == null) {
                    buildMenu(false, true);
                } else {
                    buildMenu(true, true);
                }
                menuAdapter.notifyDataSetChanged();

                if (restaurantFragment != null) {
                    if (restaurantFragment.restaurantsLoader != null) {
                        restaurantFragment.restaurantsLoader.cancel(true);
                    }
                }

                if (session.getCity().getCountry().getShortName()
                        .equals("ve")
                        || session.getCity().getCountry().getShortName()
                        .equals("mx")
                        || session.getCity().getCountry().getShortName()
                        .equals("pa")
                        || session.getCity().getCountry().getShortName()
                        .equals("ec")) {
                    restaurantFragment.hideLoadingViews();
                    restaurantFragment.searchRestaurants("", "");
                } else {
                    refreshByLocation();
                }
            } else if (12 == requestCode && resultCode == RESULT_CANCELED) {
                session = (Session2) data.getSerializableExtra("extra_session");
            } else if (14 == requestCode && RESULT_OK == resultCode) {
                // The picked city becomes the session city and is saved with its country code.
                // googlePlayMissing is cleared so later fixes use the fused client, and drawer
                // index 1 is rebuilt.
                session = (Session2) data.getSerializableExtra("extra_session");
                City selectedCity = (City) data.getSerializableExtra("extra_city");
                session.setCity(selectedCity);
                googlePlayMissing = false;
                AppUtils.saveCountryCode(HomeActivity.this, selectedCity.getCountry().getShortName());
                AppUtils.saveCity(HomeActivity.this, selectedCity);

                if (session.getUser() == null) {
                    buildMenu(false, true);
                } else {
                    buildMenu(true, true);
                }

                menuAdapter.notifyDataSetChanged();

                // The stored GPS point, if any. Without one, both strings stay empty.
                String currentLatitude = "";
                String currentLongitude = "";

                if (AppUtils.getGpsLocation(getApplicationContext()) != null) {
                    currentLatitude = (String) AppUtils.getGpsLocation(getApplicationContext()).getFirst();
                    currentLongitude = (String) AppUtils.getGpsLocation(getApplicationContext()).getSecond();
                }
                // Countries other than ve, mx, pa and ec, and uy only for Montevideo, clear the
                // mismatch flag, send a cityNotFound lookup with "lat,lon", and search from the
                // stored GPS point when one exists. Without a point they hand over to the
                // auxiliary address search, which finishes this activity. For example, with no
                // stored point the lookup is sent with the location "," before the hand-over.
                if (!selectedCity.getCountry().getShortName().equals("mx")
                        && !selectedCity.getCountry().getShortName().equals("ve")
                        && !selectedCity.getCountry().getShortName().equals("pa")
                        && !selectedCity.getCountry().getShortName().equals("ec")
                        && (!selectedCity.getCountry().getShortName().equals("uy") || selectedCity.getDisplayName().equals(
                        "Montevideo"))) {
                    AppUtils.setCityMismatch(getApplicationContext(), false);
                    restaurantFragment.lookupCity("cityNotFound", selectedCity,
                            currentLatitude + "," + currentLongitude);
                    if (restaurantFragment != null
                            && AppUtils.getGpsLocation(getApplicationContext()) != null
                            && !AppUtils.getGpsLocation(getApplicationContext())
                            .equals("")) {
                        AppUtils.setUseGpsLocation(getApplicationContext(),
                                true);
                        restaurantFragment.useStoredAddress = true;
                        restaurantFragment.searchRestaurants(
                                currentLatitude, currentLongitude);
                    } else {
                        openSearchByAddressAux(selectedCity, false);
                    }
                } else {
                    // The other countries search from the stored point only when both coordinates
                    // are non-empty. Otherwise they search by area with empty coordinates.
                    restaurantFragment.lookupCity("cityNotFound", selectedCity,
                            currentLatitude + "," + currentLongitude);

                    if (restaurantFragment != null
                            && AppUtils.getGpsLocation(getApplicationContext()) != null
                            && !currentLatitude.equals("") && !currentLongitude.equals("")) {
                        AppUtils.setUseGpsLocation(getApplicationContext(),
                                true);
                        restaurantFragment.useStoredAddress = true;
                        restaurantFragment.searchRestaurants(
                                currentLatitude, currentLongitude);
                    } else {
                        restaurantFragment.searchRestaurants("", "");
                    }
                }
            } else if (14 == requestCode && resultCode == RESULT_CANCELED) {

                // A cancelled city pick retries the location: through the fused client when Play
                // services is usable, or through a 40-second LocationProvider request otherwise.
                if (!googlePlayMissing) {
                    restaurantFragment.connectLocationClient();
                } else {
                    restaurantFragment.requestLocationWithTimeout(40000);
                }
            } else if (15 == requestCode && RESULT_CANCELED == resultCode) {
                // Returning from location settings. Location is retried only if the user turned a
                // source on, and otherwise the GPS panel stays.
                LocationManager locationManager;
                // Before KitKat the providers are checked directly, and the retry runs only when
                // the network provider is on and GPS is off. With a connected client, fused
                // updates restart with a 15-second timeout. Otherwise fused updates are stopped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager
                            .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        restaurantFragment.setListVisible(false);
                        gpsIcon.setVisibility(View.GONE);
                        gpsMessage.setVisibility(View.GONE);

                        if (googlePlayMissing) {
                            restaurantFragment.requestLocationWithTimeout(40000);
                        } else {
                            if (restaurantFragment.apiClient.isConnected()
                                    && !restaurantFragment.apiClient
                                    .isConnecting()) {
                                restaurantFragment.requestLocationUpdates();
                                restaurantFragment.handler.postDelayed(
                                        restaurantFragment.gpsTimeoutRunnable,
                                        15000L);
                            } else {
                                restaurantFragment.removeLocationUpdates();
                            }

                        }
                    }
                } else {
                    // LOCATION_MODE_OFF is the default when the setting cannot be read, so an
                    // unreadable setting leaves the screen unchanged.
                    int locationMode = Settings.Secure.LOCATION_MODE_OFF;
                    try {
                        locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

                    } catch (Settings.SettingNotFoundException e) {

                        e.printStackTrace();
                    }

                    // Any mode other than off hides the GPS icon and message and restarts the
                    // location: a 40-second LocationProvider request without Play services, or the
                    // fused client otherwise.
                    switch (locationMode) {
                        case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                        case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                        case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                            restaurantFragment.setListVisible(false);
                            gpsIcon.setVisibility(View.GONE);
                            gpsMessage.setVisibility(View.GONE);
                            if (googlePlayMissing) {
                                restaurantFragment.requestLocationWithTimeout(40000);
                            } else {
                                restaurantFragment.connectLocationClient();
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if (16 == requestCode && resultCode == RESULT_CANCELED) {
                // A cancelled My Orders screen keeps the current session untouched.
                return;
            } else if (18 == requestCode && RESULT_OK == resultCode) {
                // The city picked after a location error is saved with its country code, and
                // drawer index 1 is rebuilt. Countries other than ve, mx, pa and ec, and uy only
                // for Montevideo, set pendingAddressSearch and open address search. The rest
                // search by area right away.
                session = (Session2) data.getSerializableExtra("extra_session");
                City city = (City) data.getSerializableExtra("extra_city");

                AppUtils.saveCountryCode(HomeActivity.this, city.getCountry().getShortName());
                AppUtils.saveCity(HomeActivity.this, city);

                if (session.getUser() == null) {
                    buildMenu(false, true);
                } else {
                    buildMenu(true, true);
                }

                menuAdapter.notifyDataSetChanged();

                if (!city.getCountry().getShortName().equals("mx") && !city.getCountry().getShortName().equals("ve")
                        && !city.getCountry().getShortName().equals("pa")
                        && !city.getCountry().getShortName().equals("ec")
                        && (!city.getCountry().getShortName().equals("uy") || city.getDisplayName().equals(
                        "Montevideo"))) {
                    pendingAddressSearch = true;
                    openSearchByAddress(city);
                } else {
                    restaurantFragment.setListShown(false);
                    listContainer.setVisibility(View.GONE);
                    restaurantFragment.hideLoadingViews();
                    restaurantFragment.searchRestaurants("", "");
                }
            } else if (18 == requestCode && resultCode == RESULT_CANCELED) {

                // A cancelled pick still rebuilds drawer index 1 so the entry matches the current
                // session city.
                if (session.getUser() == null) {
                    buildMenu(false, true);
                } else {
                    buildMenu(true, true);
                }

                menuAdapter.notifyDataSetChanged();
            } else if (19 == requestCode && RESULT_OK == resultCode) {
                // A restaurant chosen on the map is located in the loaded list by id. The last
                // match wins, position stays 0 when nothing matches or no list is loaded, and the
                // detail screen opens marked as reached from the map.
                session = (Session2) data.getSerializableExtra("extra_session");
                Restaurant selectedRestaurant = (Restaurant) data.getSerializableExtra("extra_restaurant");
                int position = 0;
                if (restaurantFragment != null) {
                    if (restaurantFragment.restaurants != null) {
                        for (int i = 0; i < restaurantFragment.restaurants.size(); i++) {
                            if (selectedRestaurant.getId().equals(restaurantFragment.restaurants.get(i).getId())) {
                                position = i;
                            }
                        }
                    }
                }
                restaurantFragment.openRestaurantDetail(selectedRestaurant, position, true);
            } else if (19 == requestCode && resultCode == RESULT_CANCELED) {
                // A cancelled map replaces the session only when it did not report a map error.
                boolean mapError = data.getBooleanExtra("mapError", false);
                if (!mapError) {
                    session = (Session2) data.getSerializableExtra("extra_session");
                }

            } else if (23 == requestCode) {
                // Request 23 is the Play services resolution started in onConnectionFailed, and
                // its result is ignored.
                return;
            } else if (21 == requestCode && RESULT_OK == resultCode) {
                session = (Session2) data.getSerializableExtra("extra_session");
            } else if (22 == requestCode && RESULT_CANCELED == resultCode) {
                session = (Session2) data.getSerializableExtra("extra_session");
            } else {
                // Any other result, including account and unlisted requests, only replaces the
                // session.
                session = (Session2) data.getSerializableExtra("extra_session");
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("onactivity result");
        }
    }

    /**
     * Applies an address chosen in My Addresses. Switching the city needs the country's city list.
     * When that list is empty, the list is fetched first, and citiesCallback, seeing
     * awaitingCityList, calls applySelectedAddressCity(true) afterwards.
     */
    private void syncSelectedAddress(Intent data) {
        restaurantFragment.setListShown(false);
        listContainer.setVisibility(View.GONE);
        session = (Session2) data.getSerializableExtra("extra_session");
        restaurantFragment.hideLoadingViews();
        if (session.getCity().getCountry().getCities().size() == 0) {
            restaurantFragment.awaitingCityList = true;
            restaurantFragment.loadCities(session.getCity().getCountry().getId());
        } else {
            applySelectedAddressCity(true);
        }

    }

    /**
     * Moves the session to the city named in the selected address, rebuilds drawer index 1 and,
     * only when gotoRefresh is true, searches again. It requires a non-null selected address and
     * session city.
     */
    private void applySelectedAddressCity(boolean gotoRefresh) {

        String cityNameSelectedAddress = session.getSelectedAddress().getCityName();

        System.out.println("selectedAddressCityName: " + cityNameSelectedAddress);

        // Switch the session to the city of the selected address within the current country
        for (int i = 0; i < session.getCountries().size(); i++) {

            // The outer loop only confirms that the session's country is among the session
            // countries. The match walks that country's own city list by exact display name, and
            // the last match wins. For example, an address in "Valencia" with cities [Caracas,
            // Valencia] sets Valencia, clears the cached city list and saves the city.
            if (session.getCountries().get(i).getShortName()
                    .equals(session.getCity().getCountry().getShortName())) {
                for (int j = 0; j < session.getCity().getCountry().getCities().size(); j++) {
                    if (session.getCity().getCountry().getCities().get(j).getDisplayName()
                            .equals(cityNameSelectedAddress)) {
                        session.setCity(session.getCity().getCountry().getCities().get(j));
                        session.setCityList(null);
                        AppUtils.saveCity(this, session.getCity());
                    }
                }
            }
        }

        // ve, mx, pa and ec search by area with empty coordinates.
        if (session.getCity().getCountry().getShortName().equals("ve")
                || session.getCity().getCountry().getShortName().equals("mx")
                || session.getCity().getCountry().getShortName().equals("pa")
                || session.getCity().getCountry().getShortName().equals("ec")) {
            if (session.getUser() == null) {
                buildMenu(false, true);
            } else {
                buildMenu(true, true);
            }

            if (gotoRefresh) {
                restaurantFragment.searchRestaurants("", "");
            }

        } else {

            if (session.getUser() == null) {
                buildMenu(false, true);
            } else {
                buildMenu(true, true);
            }

            // uy outside Montevideo searches by area, and every other case searches from the
            // selected address's coordinates.
            if (gotoRefresh) {
                if (session.getCity().getCountry().getShortName()
                        .equals("uy")
                        && !session.getCity().getDisplayName().equals("Montevideo")) {
                    restaurantFragment.searchRestaurants("", "");
                } else {
                    restaurantFragment.loadUserAddress();
                }
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a fresh session from the new intent and rebuilds the drawer. It then searches again
     * for a changed address, starts a new search requested by new_search, or reloads when a reload
     * is still pending.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {

        super.onNewIntent(newIntent);
        session = (Session2) newIntent.getSerializableExtra("extra_session");
        AppUtils.setOpenedFromIntent(getApplicationContext(), false);
        boolean fromMyAddresses = newIntent.getBooleanExtra("new_search",
                false);

        // buildMenu(true, true) afterwards always edits the user list, even for guests, so for
        // users index 1 is replaced twice.
        if (session.getUser() != null) {
            rebuildUserMenu();
        }
        buildMenu(true, true);

        // A changed selected address is applied once: the flag is cleared before the list is
        // hidden and the search is chosen.
        if (session.isAddressChanged() && session.getSelectedAddress() != null
                && restaurantFragment != null) {
            session.setAddressChanged(false);
            restaurantFragment.setListVisible(false);
            listContainer.setVisibility(View.GONE);

            // displayRestaurants clears listItems without a null check, so an empty list is
            // created here if needed.
            if (restaurantFragment.listItems == null) {
                restaurantFragment.listItems = new ArrayList<ListItemRow>();
            }

            // Switches to the address's city without searching, because the search is chosen just
            // below.
            applySelectedAddressCity(false);

            if (session.getCity().getCountry().getShortName()
                    .equals("ve")
                    || session.getCity()
                    .getCountry()
                    .getShortName()
                    .equals("mx")
                    || session.getCity()
                    .getCountry()
                    .getShortName()
                    .equals("pa")
                    || session.getCity()
                    .getCountry()
                    .getShortName()
                    .equals("ec")) {
                restaurantFragment.hideLoadingViews();
                restaurantFragment.searchRestaurants("", "");
            } else if (session.getCity()
                    .getCountry()
                    .getShortName()
                    .equals("uy")
                    && !session.getCity().getDisplayName().equals("Montevideo")) {
                // uy outside Montevideo marks the address as a nearby choice before the area
                // search.
                AppUtils.setNearbyAddressSelected(getApplicationContext(), true);
                restaurantFragment.hideLoadingViews();
                restaurantFragment.searchRestaurants("", "");
            } else {
                // A null, "0" or "0.0" coordinate counts as unknown. In that case the address is
                // dropped and a fresh GPS fix is used. For example, latitude "0.0" leads to
                // restartLocation, while "10.49" with "-66.87" leads to loadUserAddress.
                if (session.getSelectedAddress().getLatitude() != null
                        && session.getSelectedAddress().getLongitude() != null
                        && !session.getSelectedAddress().getLatitude()
                        .equals("0.0")
                        && !session.getSelectedAddress().getLongitude()
                        .equals("0.0")
                        && !session.getSelectedAddress().getLatitude()
                        .equals("0")
                        && !session.getSelectedAddress().getLongitude()
                        .equals("0")) {
                    System.out
                            .println("refreshRestaurantListByAddress");
                    restaurantFragment.loadUserAddress();
                } else {
                    System.out.println("refreshRestaurantList");
                    session.setSelectedAddress(null);
                    AppUtils.setUseGpsLocation(getApplicationContext(), true);
                    restaurantFragment.restartLocation();
                }

            }

        } else if (fromMyAddresses) {
            // new_search drops the session address and applies the selected address's city with a
            // search.
            listContainer.setVisibility(View.GONE);
            restaurantFragment.setListVisible(false);
            session.setAddress(null);
            applySelectedAddressCity(true);

        } else {

            // A pending reload is cleared and run only when the fragment exists. Otherwise the
            // flag stays set.
            if (AppUtils.isReloadPending(getApplicationContext())) {
                if (restaurantFragment != null) {
                    AppUtils.setReloadPending(getApplicationContext(), false);
                    restaurantFragment.loadRestaurantsForAddress();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The save time also becomes lastActiveTime, so staleness is measured from when the screen
        // was left. Dialog 46 is removed so it is not restored with the activity, because it reads
        // the fragment's selectedRestaurant, which is not saved.
        outState.putSerializable("extra_session", session);
        outState.putSerializable("search", searchText);
        Calendar now = Calendar.getInstance();
        outState.putSerializable("calendarLeave", now);
        lastActiveTime = now;
        removeDialog(46);
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces user index 1, rebuilds the adapter with the current name, email and image, and
     * rebinds the visible rows.
     */
    private void rebuildUserMenu() {

        buildMenu(true, true);
        menuAdapter = new DrawerMenuAdapter(HomeActivity.this, userMenuItems,
                session.getFirstName() + " " + session.getLastName(),
                session.getEmail(), screenHeight, actionBarHeight, session.getProfileImage(), HomeActivity.this);

        if (drawerList != null) {
            drawerList.setAdapter(menuAdapter);
        }
        redrawVisibleItems();
    }

    /**
     * Set in onCreate when state was restored. It stops a second list fragment from being added
     * next to the re-attached one.
     */
    private boolean restoredFromState = false;

    /**
     * Drops every stored address choice and sets the area id to -1, which searchRestaurants reads
     * as no area. It forces GPS use, hides the list, locks the drawer, then starts a new fix.
     */
    public void useCurrentLocation() {

        restaurantFragment.googleServicesCalled = false;
        listContainer.setVisibility(View.GONE);
        restaurantFragment.restaurantsLoaded = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        AppUtils.setUseGpsLocation(getApplicationContext(), true);
        restaurantFragment.setListShown(false);
        session.setAddress(null);
        session.setSelectedAddress(null);
        session.setDefaultAddress(null);
        AppUtils.setAreaId(HomeActivity.this, -1L);

        restaurantFragment.restartLocation();
    }

    /**
     * Static so the static fragment can read them. checkPlayServices sets both. googlePlayMissing
     * is later cleared by a city pick (request 14) and by displayRestaurants, and set by a failed
     * reverse geocode, which moves later fixes onto LocationProvider.
     */
    static boolean googlePlayAvailable = false;
    static boolean googlePlayMissing = false;
    /**
     * The tracker and client id are set in onStart only when tracking is enabled. Until then the
     * tracker is null, and the drawer events check for that.
     */
    Tracker analyticsTracker;
    String clientId = "";
    /**
     * Set before address search in the location-error city flow, and cleared when that search
     * returns OK.
     */
    boolean pendingAddressSearch = false;

    @Override
    protected void onStart() {

        // Sends a screen view with campaign parameters from the stored client id. Failures, such
        // as an application class that is not RenreTix, are printed and ignored.
        super.onStart();
        try {

            if (!AppUtils.isTrackingDisabled(getApplicationContext())) {
                analyticsTracker = ((RenreTix) getApplication())
                        .getTracker();
                analyticsTracker.setScreenName(com.renretix.utils.ScreenNames
                        .getScreenName(getClass().getSimpleName()));
                clientId = AppUtils.getClientId(HomeActivity.this);
                analyticsTracker.send(new HitBuilders.ScreenViewBuilder()
                        .setCampaignParamsFromUrl(clientId).build());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by drawer actions that leave the screen so onDrawerClosed does not re-enable the list.
     * onResume clears it.
     */
    public boolean navigationPending = false;
    /**
     * Tells citiesCallback to open city selection once the cities for a missing city have loaded.
     */
    boolean needsAddressSelection = false;

    /**
     * Rebinds the drawer rows 200 ms later so the list has laid out the children from its current
     * adapter. getChildAt returns null for positions past the visible children, so those rows are
     * bound without a view to reuse. Exceptions are printed.
     */
    public void redrawVisibleItems() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    final int first = drawerList.getFirstVisiblePosition();
                    final int count = drawerList.getCount();

                    for (int i = first; i < count; i++) {

                        View view = drawerList.getChildAt(i - first);
                        drawerList.getAdapter().getView(i, view, drawerList);
                    }

                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }, 200L);

    }

    /**
     * Fills index 1 of the guest or user list with the entry for the session city: a
     * country-specific entry for mx, ve, pa, ec and uy outside Montevideo, and change-address
     * otherwise. With fromCitySelected the old index 1 is removed first, so the call replaces.
     * Without it the entry is appended, which lands at index 1 only when the list holds just the
     * current-location entry, as in onCreate. Exceptions are printed.
     */
    private void buildMenu(boolean activityUserLoggedIn, boolean fromCitySelected) {
        try {
            // Without a city the entry is change-address, at index 1 like the others.
            if (session.getCity() == null) {
                if (activityUserLoggedIn) {
                    if (fromCitySelected) userMenuItems.remove(1);
                    userMenuItems.add(1, getString(AppResources.StringRes.menu_change_address));
                } else {
                    if (fromCitySelected) guestMenuItems.remove(1);
                    guestMenuItems.add(1, getString(AppResources.StringRes.menu_change_address));
                }
            } else {
                if (activityUserLoggedIn) {
                    if (session.getCity().getCountry().getShortName().equals("mx")) {
                        if (fromCitySelected) {
                            userMenuItems.remove(1);
                            userMenuItems.add(1, getString(AppResources.StringRes.menu_city_mx));
                        } else {
                            userMenuItems.add(getString(AppResources.StringRes.menu_city_mx));
                        }
                    } else {
                        if (session.getCity().getCountry().getShortName().equals("ve")) {

                            if (fromCitySelected) {
                                userMenuItems.remove(1);
                                userMenuItems.add(1, getString(AppResources.StringRes.menu_city_ve));
                            } else {
                                userMenuItems.add(getString(AppResources.StringRes.menu_city_ve));
                            }
                        } else {
                            if (session.getCity().getCountry().getShortName().equals("pa")) {

                                if (fromCitySelected) {
                                    userMenuItems.remove(1);
                                    userMenuItems.add(1, getString(AppResources.StringRes.menu_city_pa));
                                } else {
                                    userMenuItems.add(getString(AppResources.StringRes.menu_city_pa));
                                }

                            } else {
                                if (session.getCity().getCountry().getShortName().equals("ec")) {

                                    if (fromCitySelected) {
                                        userMenuItems.remove(1);
                                        userMenuItems.add(1, getString(AppResources.StringRes.menu_city_ec));
                                    } else {
                                        userMenuItems.add(getString(AppResources.StringRes.menu_city_ec));
                                    }
                                } else {
                                    // uy counts only outside Montevideo. Montevideo falls through
                                    // to change-address like the other countries.
                                    if (session.getCity().getCountry().getShortName().equals("uy") && !session.getCity().getDisplayName().equals("Montevideo")) {
                                        if (fromCitySelected) {
                                            userMenuItems.remove(1);
                                            userMenuItems.add(1, getString(AppResources.StringRes.menu_city_uy));
                                        } else {
                                            userMenuItems.add(getString(AppResources.StringRes.menu_city_uy));
                                        }
                                    } else {

                                        if (fromCitySelected) {
                                            userMenuItems.remove(1);
                                            userMenuItems.add(1, getString(AppResources.StringRes.menu_change_address));
                                        } else {
                                            userMenuItems.add(getString(AppResources.StringRes.menu_change_address));
                                        }
                                    }
                                }

                            }
                        }
                    }
                } else {
                    if (session.getCity().getCountry().getShortName().equals("mx")) {

                        if (fromCitySelected) {
                            guestMenuItems.remove(1);
                            guestMenuItems.add(1, getString(AppResources.StringRes.menu_city_mx));
                        } else {
                            guestMenuItems.add(getString(AppResources.StringRes.menu_city_mx));
                        }
                    } else {
                        if (session.getCity().getCountry().getShortName().equals("ve")) {

                            if (fromCitySelected) {
                                guestMenuItems.remove(1);
                                guestMenuItems.add(1, getString(AppResources.StringRes.menu_city_ve));
                            } else {
                                guestMenuItems.add(getString(AppResources.StringRes.menu_city_ve));
                            }
                        } else {
                            if (session.getCity().getCountry().getShortName().equals("pa")) {

                                if (fromCitySelected) {
                                    guestMenuItems.remove(1);
                                    guestMenuItems.add(1, getString(AppResources.StringRes.menu_city_pa));
                                } else {
                                    guestMenuItems.add(getString(AppResources.StringRes.menu_city_pa));
                                }
                            } else {
                                if (session.getCity().getCountry().getShortName().equals("ec")) {

                                    if (fromCitySelected) {
                                        guestMenuItems.remove(1);
                                        guestMenuItems.add(1, getString(AppResources.StringRes.menu_city_ec));
                                    } else {
                                        guestMenuItems.add(getString(AppResources.StringRes.menu_city_ec));
                                    }
                                } else {
                                    if (session.getCity().getCountry().getShortName().equals("uy") && !session.getCity().getDisplayName().equals("Montevideo")) {
                                        if (fromCitySelected) {
                                            guestMenuItems.remove(1);
                                            guestMenuItems.add(1, getString(AppResources.StringRes.menu_city_uy));
                                        } else {
                                            guestMenuItems.add(getString(AppResources.StringRes.menu_city_uy));
                                        }
                                    } else {
                                        if (fromCitySelected) {
                                            guestMenuItems.remove(1);
                                            guestMenuItems.add(1, getString(AppResources.StringRes.menu_change_address));
                                        } else {
                                            guestMenuItems.add(getString(AppResources.StringRes.menu_change_address));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            System.out.println("Error seteando el menu lateral");
        }
    }

    /**
     * Reloads the list once the time since lastActiveTime reaches SESSION_REFRESH_MINUTES. For
     * example, a setting of 30 gives 1,800,000 ms, so leaving at 10:00 and returning at 10:31
     * triggers refreshRestaurants. A reload needs a fragment whose list has loaded. Otherwise
     * lastActiveTime is kept, and the next call compares against the same old time.
     */
    public void refreshIfStale() {

        Calendar now = Calendar.getInstance();
        long staleTime = TimeUnit.MILLISECONDS.convert(AppConfig.SESSION_REFRESH_MINUTES, TimeUnit.MINUTES);

        if (now.getTime().getTime() - this.lastActiveTime.getTime().getTime() >= staleTime) {

            if (restaurantFragment != null) {
                if (restaurantFragment.restaurantsLoaded) {
                    refreshRestaurants();
                    lastActiveTime = Calendar.getInstance();
                }
            }
        } else {
            lastActiveTime = Calendar.getInstance();
        }

    }

    /**
     * Called back by the drawer adapter. It refreshes the adapter and rebinds the visible rows
     * after the usual delay.
     */
    @Override
    public void onListChanged() {
        menuAdapter.notifyDataSetChanged();
        redrawVisibleItems();
    }

    /**
     * Restaurant list plus all location handling for the home screen. A fix comes from the fused
     * provider through apiClient when Play services is usable, or from LocationProvider otherwise.
     * Both end in reverseGeocodeLocation, whose result picks a country and city and leads to
     * searchRestaurants. The fragment reads and writes HomeActivity's session and views through
     * getActivity(), so its callbacks assume they run while attached to a HomeActivity.
     */
    public static class RestaurantListFragment extends ListFragment implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener, LocationListener, LocationProvider.LocationCallback {

        /**
         * Set by onListItemClick before dialog 46 is shown. The dialog reads both values to open
         * the detail screen.
         */
        Restaurant selectedRestaurant;
        int selectedPosition;
        private RestaurantListAdapter restaurantAdapter;
        /**
         * Adapter rows. Header rows hold a null restaurant and a count, and every other row holds
         * one restaurant.
         */
        private ArrayList<ListItemRow> listItems;
        private CitiesTask citiesTask;
        private ReverseGeocodeTask reverseGeocodeTask;
        private RestaurantsLoader restaurantsLoader;
        private GetSavedAddressTask loadTask;
        private CityLookupTask cityLookupTask;
        private LocationProvider locationProvider;

        /**
         * Restaurants from the last successful search, and one marker per restaurant in the same
         * order. openMap passes the list on.
         */
        ArrayList<Restaurant> restaurants;
        ArrayList<RestaurantMarker> restaurantMarkers;
        RestaurantCollection restaurantCollection;
        GoogleApiClient apiClient;
        LocationRequest locationRequest;
        Location lastLocation;
        /**
         * Pixel sizes computed from density-independent values in onActivityCreated.
         */
        int topPaddingPx;
        int bottomPaddingPx;
        int headerHeightPx;
        RestaurantCollection emptyCollection = null;
        /**
         * Marks that the last search has finished. The home, map and refresh actions and
         * refreshIfStale act only while it is true.
         */
        public boolean restaurantsLoaded = false;
        public boolean restaurantsEmpty = false;

        boolean locationFailed = false;
        /**
         * True while fused updates are requested after onConnected. onStart checks it to decide
         * whether to connect again.
         */
        boolean requestingLocation = false;
        /**
         * Set when a city pick searches from the stored GPS point. It stops onStart from
         * reconnecting during a request.
         */
        boolean useStoredAddress = false;
        /**
         * Country id passed to the latest loadCities call. citiesCallback attaches the fetched
         * cities to the session country with this id.
         */
        Long citiesCountryId = 0L;

        /**
         * Blocks a new search while one is running. Both search callbacks clear it.
         */
        boolean searchInProgress = false;

        /**
         * Set when a reverse geocode is sent, and cleared before a fix started by the user, so
         * onStart may reconnect.
         */
        boolean googleServicesCalled = false;
        /**
         * Set by a cityNotFound lookup and cleared when any lookup returns a result.
         */
        boolean cityNotFoundRequest = false;

        private ResultCallback<CityLookupResponse> cityLookupCallback = new ResultCallback<CityLookupResponse>() {
            @Override
            public void onResult(CityLookupResponse result) {
                cityNotFoundRequest = false;
            }

            @Override
            public void onFailure() {

            }
        };

        /**
         * Set by syncSelectedAddress when the city list must load before the selected address's
         * city can be applied.
         */
        boolean awaitingCityList = false;
        /**
         * A response with statusCode 0 only sends a GetCities lookup. Any other response is read
         * as the city list for citiesCountryId.
         */
        private ResultCallback<CitiesResponse> citiesCallback = new ResultCallback<CitiesResponse>() {
            @Override
            public void onResult(CitiesResponse result) {
                if (result != null && result.statusCode == 0) {

                    lookupCity("GetCities", ((HomeActivity) getActivity()).session.getCity(),
                            ((HomeActivity) getActivity()).session.getFirstName());
                } else {

                    ArrayList<City> cities = result.getCities();
                    // citiesCountryId holds the country id passed to loadCities. The fetched cities
                    // are attached to that country and saved with it.
                    for (int i = 0; i < ((HomeActivity) getActivity()).session.getCountries().size(); i++) {
                        if (((HomeActivity) getActivity()).session.getCountries().get(i).getId()
                                .equals(citiesCountryId)) {

                            for (int j = 0; j < cities.size(); j++) {
                                cities.get(j).setCountry(((HomeActivity) getActivity()).session.getCountries().get(i));
                            }

                            ((HomeActivity) getActivity()).session.getCountries().get(i).setCities(cities);

                            AppUtils.saveCountry(getActivity(), ((HomeActivity) getActivity()).session.getCountries().get(i));
                        }
                    }

                    // Only the first pending purpose is served, in this order: city selection
                    // after a missing city, the selected address switch, a geocoded city, then a
                    // country without a city. Flags for the later purposes stay set for a later
                    // response.
                    if (((HomeActivity) getActivity()).needsAddressSelection) {
                        ((HomeActivity) getActivity()).needsAddressSelection = false;
                        ((HomeActivity) getActivity()).openCitySelection(((HomeActivity) getActivity()).session.getCountry(), true);
                    } else if (awaitingCityList) {
                        awaitingCityList = false;
                        ((HomeActivity) getActivity()).applySelectedAddressCity(true);
                    } else if (cityFound) {
                        cityFound = false;
                        countryFoundOnly = false;
                        onCountryAndCityFound();
                    } else if (countryFoundOnly) {
                        cityFound = false;
                        countryFoundOnly = false;
                        onCountryWithoutCity();
                    }
                }
            }

            @Override
            public void onFailure() {
                // Failure shows dialog 59, ends the loading state and unlocks the drawer.
                // Exceptions, such as a detached fragment, are printed.
                try {
                    ((HomeActivity) getActivity()).showDialog(59);
                    setListVisible(true);
                    ((HomeActivity) getActivity()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        };

        /**
         * Hides the loading overlay first on every result. A statusCode of 0 sends a SearchRestos
         * lookup, marks loading done and shows the list without rebuilding rows. Any other result
         * is read as the restaurant list.
         */
        private ResultCallback<RestaurantsResult> restaurantsCallback = new ResultCallback<RestaurantsResult>() {
            @Override
            public void onResult(RestaurantsResult result) {
                LoadingOverlay.hide();

                if (result != null && result.statusCode == 0) {
                    lookupCity("SearchRestos", ((HomeActivity) getActivity()).session.getCity(),
                            ((HomeActivity) getActivity()).session.getFirstName());
                    restaurantsLoaded = true;
                    searchInProgress = false;
                    setListVisible(true);
                } else {

                    // Ends the search-by-address state that openSearchByAddressAux set, when still
                    // attached.
                    if (getActivity() != null) {
                        AppUtils.setSearchingByAddress(getActivity(), false);
                    }
                    searchInProgress = false;
                    restaurantsLoaded = true;
                    restaurantCollection = new RestaurantCollection();
                    restaurants = result.getRestaurants();
                    restaurantMarkers = new ArrayList<RestaurantMarker>();

                    // An empty result clears the adapter, detaches it from the list and hides the
                    // header. A non-empty one fills the collection and markers and rebuilds the
                    // rows. Either way the drawer is unlocked and the list is shown.
                    if (restaurants.isEmpty()) {
                        restaurantsEmpty = true;
                        clearRestaurants();
                        getListView().setAdapter(null);
                        getListView().invalidate();
                        ((HomeActivity) getActivity()).listContainer.setVisibility(View.GONE);
                    } else {
                        restaurantsEmpty = false;
                        for (Restaurant r : restaurants) {
                            restaurantCollection.getRestaurants().add(r);
                            restaurantMarkers.add(new RestaurantMarker(r.getCoordinates()));
                        }
                        displayRestaurants(restaurantCollection);
                    }
                    ((HomeActivity) getActivity()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    System.out.println("UNLOCKED +  onSuccess SearchRestaurantsResult");
                    setListShown(true);
                }

            }

            // Failure ends the loading state, unlocks the drawer, shows the list and opens dialog
            // 59. Exceptions are printed.
            @Override
            public void onFailure() {

                try {
                    LoadingOverlay.hide();
                    restaurantsLoaded = true;
                    searchInProgress = false;
                    ((HomeActivity) getActivity()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    setListVisible(true);
                    ((HomeActivity) getActivity())
                            .showDialog(59);
                } catch (Exception e) {
                    System.out.println(e);
                }

            }
        };
        /**
         * Guards onLocationReceived against handling more than one fix. reverseGeocodeLocation
         * clears it again, so the guard holds only until that call.
         */
        private boolean locationReceived = false;
        boolean openingRestaurant = false;
        /**
         * State of the geocoding match. countryName comes from the geocoder. matchedCountry and
         * matchedCityName come from the match. The two found flags tell citiesCallback which path
         * to resume once the cities arrive.
         */
        String countryName = "";
        Long matchedCityId = 0L;
        String matchedCityName = "";
        Country matchedCountry = null;
        boolean cityFound = false;
        boolean countryFoundOnly = false;
        /**
         * True only while onCountryAndCityFound runs for a saved city that matched, so that method
         * takes the session city instead of searching the list.
         */
        boolean usingSavedCity = false;

        /**
         * Handler created with the fragment on the main thread. All gpsTimeoutRunnable posts go
         * through it so they can be removed.
         */
        Handler handler = new Handler();

        // Fires when no location arrived in time: falls back to the last known location
        Runnable gpsTimeoutRunnable = new Runnable() {
            @Override
            public void run() {

                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).gpsIcon.setVisibility(View.GONE);
                    ((HomeActivity) getActivity()).gpsMessage.setVisibility(View.GONE);

                    // Without Play services, stops LocationProvider and geocodes the last location
                    // taken in requestLocationWithTimeout, or falls back to the stored choices.
                    // With a connected client, it takes the fused last location instead. When the
                    // client is not connected, nothing happens.
                    if (HomeActivity.googlePlayMissing) {
                        requestingLocation = false;
                        System.out.println("Ejecutando rGps");
                        if (lastLocation != null) {
                            locationProvider.stop();
                            reverseGeocodeLocation();
                        } else {
                            onLocationUnavailable();
                        }
                    } else if (apiClient.isConnected()) {
                        Location tempLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

                        if (locationProvider != null) {
                            locationProvider.stop();
                        }
                        if (tempLocation != null) {
                            lastLocation = tempLocation;
                            System.out.println(
                                    "onLocationChanged Last Know Location" + lastLocation.getLatitude() + " " + lastLocation.getLongitude());
                            removeLocationUpdates();
                            reverseGeocodeLocation();

                        } else {
                            System.out.println("Ejecutando rGps");
                            onLocationUnavailable();
                        }

                    }
                }
            }
        };

        /**
         * Starts a fix only when no address, street or area is stored. A free fragment connects
         * the client or starts a 40-second provider request. During a request it reconnects only
         * if no geocode was sent and no stored point is in use.
         */
        @Override
        public void onStart() {
            super.onStart();
            System.out.println("onStartHomeActivity");
            System.out.println("current location " + AppUtils.isUsingCurrentLocation(getActivity()));
            System.out.println("area " + AppUtils.isAreaSelected(getActivity()));
            System.out.println("address " + AppUtils.isAddressSelected(getActivity()));
            System.out.println("street " + AppUtils.isStreetSelected(getActivity()));
            System.out.println("calledGoogleServices " + googleServicesCalled);

            if (!AppUtils.isAddressSelected(getActivity())
                    && !AppUtils.isStreetSelected(getActivity())
                    && !AppUtils.isAreaSelected(getActivity())) {

                if (!requestingLocation && HomeActivity.googlePlayAvailable) {
                    connectLocationClient();
                } else if (!requestingLocation && HomeActivity.googlePlayMissing) {
                    requestLocationWithTimeout(40000);
                } else if (requestingLocation && !googleServicesCalled && !useStoredAddress) {
                    connectLocationClient();
                }
            }
        }

        /**
         * Keeps the provider's last location first, so the timeout has something to geocode. The
         * timeout is posted before starting. If the provider cannot start, the timeout is
         * withdrawn and the GPS-disabled view is shown instead.
         */
        public void requestLocationWithTimeout(int timeOut) {

            lastLocation = locationProvider.getLastLocation();
            handler.postDelayed(gpsTimeoutRunnable, timeOut);

            if (!locationProvider.start()) {
                handler.removeCallbacks(gpsTimeoutRunnable);
                ((HomeActivity) getActivity()).showGpsDisabledView();
            }

        }

        /**
         * Stops fused updates while the fragment is not visible. LocationProvider is stopped only
         * in onDestroyView.
         */
        @Override
        public void onStop() {
            removeLocationUpdates();
            super.onStop();
        }

        /**
         * Three cases. Not connected and not connecting: connect, and onConnected continues.
         * Connected: show the GPS-disabled view when both providers are off, or request updates
         * otherwise. While still connecting, nothing is done, because onConnected will continue.
         */
        public void connectLocationClient() {

            Log.e("GPS STARTED", "GPS STARTED");

            if (!apiClient.isConnected() && !apiClient.isConnecting()) {
                requestingLocation = false;
                apiClient.connect();
            } else if (!apiClient.isConnecting()) {
                LocationManager manager = (LocationManager) getActivity()
                        .getSystemService(Context.LOCATION_SERVICE);
                if (manager != null && !manager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    getListView().setVisibility(View.GONE);
                    ((HomeActivity) getActivity()).showGpsDisabledView();
                } else {
                    requestLocationUpdates();
                }
            }

        }

        @SuppressLint("NewApi")
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {

            super.onActivityCreated(savedInstanceState);
            registerForContextMenu(getListView());
            // The client is built before anything can call connectLocationClient or
            // removeLocationUpdates, which dereference it.
            apiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
            createLocationRequest();
            getListView().setStackFromBottom(false);
            setListShown(false);
            setHasOptionsMenu(true);

            // Marks a reload as pending. HomeActivity.onNewIntent reads and clears this flag when
            // it next receives an intent.
            AppUtils.setReloadPending(getActivity(), true);

            // A fresh fragment with no rows loads from the stored address choice. A kept row list
            // is reused unless list loading is disabled.
            if (listItems == null
                    && !AppUtils.isListLoadDisabled(getActivity())) {
                loadRestaurantsForAddress();
            } else {

                if (!AppUtils.isListLoadDisabled(getActivity())) {
                    // A newly built adapter is not attached here. Only an existing adapter gets
                    // the rows, becomes the list adapter and is shown.
                    if (restaurantAdapter == null) {
                        restaurantAdapter = new RestaurantListAdapter(
                                getActivity(), listItems,
                                ((HomeActivity) getActivity()).session
                                        .getListOptions());
                    } else {
                        restaurantAdapter.setItems(listItems);
                        setListAdapter(restaurantAdapter);
                        setListShown(true);
                    }
                }
            }

            getListView().setDividerHeight(0);
            getListView().setDivider(getActivity().getResources().getDrawable(AppResources.ColorRes.transparent));
            getListView().setSelector(getActivity().getResources().getDrawable(AppResources.DrawableRes.list_selector));
            getListView().setCacheColorHint(getActivity().getResources().getColor(AppResources.ColorRes.transparent));

            getListView().setBackgroundColor(getActivity().getResources().getColor(AppResources.ColorRes.list_background));

            getListView().setScrollingCacheEnabled(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                getListView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);
            }

            // Example at density 2.0: top padding 100 px, bottom padding 20 px and header height
            // 120 px.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            topPaddingPx = (int) (50.0F * dm.density);
            bottomPaddingPx = (int) (10.0F * dm.density);
            headerHeightPx = (int) (dm.density * 60.0F);
            getListView().setPadding(0, topPaddingPx, 0, bottomPaddingPx);
            getListView().setVerticalFadingEdgeEnabled(false);
            getListView().setSmoothScrollbarEnabled(true);
            // Created last. requestLocationWithTimeout and the timeout runnable use it, so neither
            // may run before this line.
            locationProvider = new LocationProvider(getActivity(), this);

        }

        /**
         * Resets the rows and, only when a city is set, searches from the stored choice. A street
         * comes first. An address in ve, mx, pa or ec, or uy outside Montevideo, searches by area,
         * and any other address uses its coordinates. An area searches only in those same
         * countries. Anything else starts no search.
         */
        private void loadRestaurantsForAddress() {

            listItems = new ArrayList<ListItemRow>();

            if (((HomeActivity) getActivity()).session.getCity() != null) {

                if (AppUtils.isStreetSelected(getActivity())
                        && ((HomeActivity) getActivity()).session.getSelectedStreet() != null) {

                    searchRestaurants(((HomeActivity) getActivity()).session.getSelectedStreet().getLatitude(),
                            ((HomeActivity) getActivity()).session.getSelectedStreet().getLongitude());

                } else if (AppUtils.isAddressSelected(getActivity())
                        && ((HomeActivity) getActivity()).session.getSelectedAddress() != null
                        && (((HomeActivity) getActivity()).session.getCity()
                        .getCountry().getShortName()
                        .equals("ve")
                        || ((HomeActivity) getActivity()).session.getCity()
                        .getCountry().getShortName()
                        .equals("mx")
                        || ((HomeActivity) getActivity()).session.getCity()
                        .getCountry().getShortName()
                        .equals("pa") || ((HomeActivity) getActivity()).session.getCity()
                        .getCountry()
                        .getShortName()
                        .equals("ec"))) {

                    searchRestaurants("", "");

                } else if (AppUtils.isAddressSelected(getActivity())
                        && ((HomeActivity) getActivity()).session.getSelectedAddress() != null) {

                    if (((HomeActivity) getActivity()).session
                            .getCity().getCountry().getShortName()
                            .equals("uy")
                            && !((HomeActivity) getActivity()).session
                            .getCity().getDisplayName().equals("Montevideo")) {
                        searchRestaurants("", "");
                    } else {
                        searchRestaurants(((HomeActivity) getActivity()).session.getSelectedAddress().getLatitude(),
                                ((HomeActivity) getActivity()).session.getSelectedAddress().getLongitude());
                    }

                } else if (AppUtils.isAreaSelected(getActivity())
                        && (((HomeActivity) getActivity()).session.getCity()
                        .getCountry().getShortName()
                        .equals("ve")
                        || ((HomeActivity) getActivity()).session.getCity()
                        .getCountry().getShortName()
                        .equals("mx")
                        || ((HomeActivity) getActivity()).session.getCity()
                        .getCountry().getShortName()
                        .equals("pa")
                        || ((HomeActivity) getActivity()).session.getCity()
                        .getCountry().getShortName()
                        .equals("ec"))) {

                    searchRestaurants("", "");

                } else if (AppUtils.isAreaSelected(getActivity())) {

                    if (((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("uy")
                            && !((HomeActivity) getActivity()).session
                            .getCity().getDisplayName().equals("Montevideo")) {

                        searchRestaurants("", "");

                    }

                }

            }

        }

        /**
         * Dismisses and cancels every running task and stops LocationProvider, so no callback
         * touches the view after it is gone, then detaches the adapter.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();

            if (restaurantsLoader != null) {
                restaurantsLoader.dismissProgress();
                restaurantsLoader.cancel(true);
            }

            if (citiesTask != null) {
                citiesTask.dismissProgress();
                citiesTask.cancel(true);
            }

            if (reverseGeocodeTask != null) {
                reverseGeocodeTask.dismissProgress();
                reverseGeocodeTask.cancel(true);
            }

            if (loadTask != null) {
                loadTask.dismissProgress();
                loadTask.cancel(true);
            }

            if (cityLookupTask != null) {
                cityLookupTask.dismissProgress();
                cityLookupTask.cancel(true);
            }

            if (locationProvider != null) {
                locationProvider.stop();
            }
            setListAdapter(null);
        }

        /**
         * Both branches send the same lookup. Only a cityNotFound action also sets
         * cityNotFoundRequest, which the lookup callback clears when a result arrives.
         */
        public void lookupCity(String action,
                               City selectedCity,
                               String location) {
            cityLookupTask = new CityLookupTask(getActivity());
            cityLookupTask.setCallback(cityLookupCallback);
            if (action.equals("cityNotFound")) {

                cityNotFoundRequest = true;
                cityLookupTask.execute(action, selectedCity, location);
            } else {
                cityLookupTask.execute(action, selectedCity, location);
            }

        }

        /**
         * Records the country id for citiesCallback before the cities task starts.
         */
        private void loadCities(Long countryId) {

            System.out.println("invokeGetCities");
            citiesCountryId = countryId;
            citiesTask = new CitiesTask(getActivity(), false);
            citiesTask.setCallback(citiesCallback);
            citiesTask.execute(countryId);
        }

        /**
         * Ignored while another search runs. Otherwise it locks the drawer and starts the loader
         * with latitude, longitude, country id, city id and area id. It needs a session city, and
         * coordinates that are non-null, because they are trimmed.
         */
        public void searchRestaurants(String latitude,
                                      String longitude) {

            if (!searchInProgress) {

                searchInProgress = true;
                restaurantsLoaded = false;
                ((HomeActivity) getActivity()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                latitude = latitude.trim();
                longitude = longitude.trim();
                Long cityId = ((HomeActivity) getActivity()).session.getCity().getId();
                restaurantsLoader = new RestaurantsLoader(getActivity());
                restaurantsLoader.setCallback(restaurantsCallback);

                // For ve, mx, pa and ec, and uy outside Montevideo, the search uses an area: the
                // selected address's area, or else the stored area id. When neither exists it uses
                // the coordinates. Every other country always sends coordinates with a null area.
                // For example, uy and Montevideo sends "-34.9", "-56.2", the country id, the city
                // id and null.
                if (!((HomeActivity) getActivity()).session.getCity().getCountry().getShortName()
                        .equals("ve")
                        && !((HomeActivity) getActivity()).session.getCity().getCountry().getShortName()
                        .equals("mx")
                        && !((HomeActivity) getActivity()).session.getCity().getCountry().getShortName()
                        .equals("pa")
                        && !((HomeActivity) getActivity())
                        .session.getCity().getCountry().getShortName()
                        .equals("ec")) {

                    if (((HomeActivity) getActivity()).session.getCity().getCountry().getShortName()
                            .equals("uy")
                            && !((HomeActivity) getActivity()).session.getCity().getDisplayName()
                            .equals("Montevideo")) {
                        if (AppUtils.isAddressSelected(getActivity())) {
                            restaurantsLoader
                                    .execute(
                                            null, null,
                                            ((HomeActivity) getActivity()).session.getCity().getCountry().getId(),
                                            cityId,
                                            ((Address2) AppUtils.getSelectedAddress(getActivity())).getArea()
                                                    .getId());
                        } else {
                            // -1 is the no-area marker set by useCurrentLocation and
                            // onCountryAndCityFound, so it falls back to coordinates.
                            if (AppUtils.getAreaId(getActivity()) != -1L) {
                                restaurantsLoader
                                        .execute(
                                                null, null,
                                                ((HomeActivity) getActivity()).session.getCity()
                                                        .getCountry().getId(),
                                                cityId,
                                                Long.valueOf(AppUtils.getAreaId(getActivity())));
                            } else {
                                restaurantsLoader
                                        .execute(
                                                latitude, longitude,
                                                ((HomeActivity) getActivity()).session.getCity()
                                                        .getCountry().getId(),
                                                cityId,
                                                null);
                            }
                        }
                    } else {
                        restaurantsLoader
                                .execute(
                                        latitude, longitude,
                                        ((HomeActivity) getActivity()).session.getCity().getCountry().getId(),
                                        cityId,
                                        null);
                    }
                } else {
                    if (AppUtils.isAddressSelected(getActivity())) {
                        restaurantsLoader
                                .execute(
                                        null, null,
                                        ((HomeActivity) getActivity()).session.getCity().getCountry().getId(),
                                        cityId,
                                        ((Address2) AppUtils.getSelectedAddress(getActivity())).getArea()
                                                .getId());
                    } else {
                        if (AppUtils.getAreaId(getActivity()) != -1L) {
                            restaurantsLoader
                                    .execute(
                                            null, null,
                                            ((HomeActivity) getActivity()).session.getCity().getCountry().getId(),
                                            cityId,
                                            Long.valueOf(AppUtils.getAreaId(getActivity())));
                        } else {
                            restaurantsLoader
                                    .execute(
                                            latitude, longitude,
                                            ((HomeActivity) getActivity()).session.getCity().getCountry().getId(),
                                            cityId,
                                            null);
                        }
                    }
                }
            }
        }

        public void setEmptyState(boolean show) {

            // Show swaps the header's address row, icon, divider, button and current-location view
            // for the empty-state text. The other branch reverses that. The optional clickable
            // image is toggled only when it exists.
            if (show) {
                ((HomeActivity) getActivity()).emptyStateText
                        .setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).addressContainer
                        .setVisibility(View.GONE);
                ((HomeActivity) getActivity()).addressIcon
                        .setVisibility(View.GONE);
                if (((HomeActivity) getActivity()).clickableImageView != null) {
                    ((HomeActivity) getActivity()).clickableImageView
                            .setVisibility(View.GONE);
                }
                ((HomeActivity) getActivity()).addressDivider
                        .setVisibility(View.GONE);
                ((HomeActivity) getActivity()).changeAddressButton
                        .setVisibility(View.GONE);
                ((HomeActivity) getActivity()).currentLocationView
                        .setVisibility(View.GONE);

            } else {

                ((HomeActivity) getActivity()).emptyStateText
                        .setVisibility(View.GONE);
                ((HomeActivity) getActivity()).addressContainer
                        .setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).addressIcon
                        .setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).addressDivider
                        .setVisibility(View.VISIBLE);

                if (((HomeActivity) getActivity()).clickableImageView != null) {
                    ((HomeActivity) getActivity()).clickableImageView
                            .setVisibility(View.VISIBLE);
                }
                ((HomeActivity) getActivity()).changeAddressButton
                        .setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).currentLocationView
                        .setVisibility(View.VISIBLE);
            }

        }

        /**
         * Rebuilds the rows from restaurants with delivering restaurants first, each group under a
         * counted header row. It then fills the header with the chosen address, street or area, or
         * with the no-address text, and sets the list padding and visibility.
         */
        private void displayRestaurants(RestaurantCollection restaurantCollection) {

            int showLabel = 1;
            // A successful list means location worked, so later fixes go back to the fused client.
            HomeActivity.googlePlayMissing = false;

            if (AppUtils.isTrackingDisabled(getActivity())) {
                System.out.println("SET ALL RESTAURANTS");
            }
            // listItems must be non-null here. onActivityCreated, loadRestaurantsForAddress and
            // onNewIntent create it.
            listItems.clear();
            int deliverCount = 0;

            for (Restaurant r : restaurants) {
                if (r.isDelivering()) {
                    deliverCount++;

                }
            }

            // 1 while no restaurant delivers to the current location
            int noneDelivering = 1;
            // Example: 5 restaurants with 3 delivering give a delivers header with count 3, then 3
            // rows, then a not_delivers header with count 2 and 2 rows, 7 rows in all, and
            // noneDelivering becomes 0.
            if (deliverCount > 0) {
                noneDelivering = 0;
                ListItemRow deliversLabel = new ListItemRow(null);
                deliversLabel.setCount(deliverCount);
                deliversLabel.setType("delivers");
                deliversLabel.setHeader(true);
                listItems.add(deliversLabel);
                for (Restaurant r : restaurants) {
                    if (r.isDelivering()) {
                        listItems.add(new ListItemRow(r));
                    }
                }
            }

            int notDeliveredCount = 0;
            for (Restaurant r : restaurants) {
                if (!r.isDelivering()) {
                    notDeliveredCount++;
                }
            }

            if (notDeliveredCount > 0) {
                ListItemRow notDelivers = new ListItemRow(null);
                notDelivers.setCount(notDeliveredCount);
                notDelivers.setType("not_delivers");
                notDelivers.setHeader(true);
                listItems.add(notDelivers);
                for (Restaurant r : restaurants) {
                    if (!r.isDelivering()) {
                        listItems.add(new ListItemRow(r));
                    }
                }
            }

            // The first result builds the adapter with the session's list options. Later results
            // only swap its rows.
            if (restaurantAdapter == null) {

                restaurantAdapter = new RestaurantListAdapter(
                        getActivity(), listItems,
                        ((HomeActivity) getActivity()).session.getListOptions());
            } else {

                restaurantAdapter.setItems(listItems);

            }

            if (noneDelivering != 0) {
                restaurantAdapter.setNoneDelivering(true);
            } else {
                restaurantAdapter.setNoneDelivering(false);
            }
            getListView().setAdapter(restaurantAdapter);

            restaurantAdapter.notifyDataSetChanged();

            // The header shows the street and number. A null number becomes an empty string, so
            // "Main" and null give "Main ". Any shown location sets showLabel to 0.
            if (AppUtils.isAddressSelected(getActivity())) {
                String addressNumber = ((HomeActivity) getActivity()).session
                        .getSelectedAddress().getNumber();
                if (addressNumber == null) {
                    addressNumber = "";
                }
                ((HomeActivity) getActivity()).addressText
                        .setText(((HomeActivity) getActivity()).session
                                .getSelectedAddress().getStreet()
                                + " " + addressNumber);

                ((HomeActivity) getActivity()).headerText.setText(getString(
                                AppResources.StringRes.header_delivering_to));

                setEmptyState(false);
                showLabel = 0;

            } else if (AppUtils.isStreetSelected(getActivity())) {
                String addressNumber = ((HomeActivity) getActivity()).session
                        .getSelectedStreet().getNumber();
                if (addressNumber == null) {
                    addressNumber = "";
                }
                ((HomeActivity) getActivity()).addressText
                        .setText(((HomeActivity) getActivity()).session
                                .getSelectedStreet().getStreetName()
                                + " "
                                + addressNumber);
                ((HomeActivity) getActivity()).headerText.setText(getString(
                                AppResources.StringRes.header_delivering_to));

                setEmptyState(false);
                showLabel = 0;

            } else if (AppUtils.isAreaSelected(getActivity())) {

                ((HomeActivity) getActivity()).addressText
                        .setText(AppUtils.getSelectedArea(getActivity()).getName());
                ((HomeActivity) getActivity()).headerText.setText(getString(
                                AppResources.StringRes.header_delivering_to));

                setEmptyState(false);
                showLabel = 0;

            } else {
                ((HomeActivity) getActivity()).emptyStateText
                        .setText(getString(
                        AppResources.StringRes.header_no_address));
                setEmptyState(true);
            }
            ((HomeActivity) getActivity()).listContainer.bringToFront();
            ((HomeActivity) getActivity()).listContainer.setVisibility(View.VISIBLE);
            getListView().setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).gpsDisabledLayout
                    .setVisibility(View.GONE);

            // When nothing delivers and no address, street or area is shown, the header container
            // is hidden and the list gets no top padding. Otherwise the list gets 47 dp of top
            // padding, 94 px at density 2.0, and the header is shown above it.
            if (noneDelivering != 0 && showLabel != 0) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int paddingBottom = (int) (dm.density * 10.0F);
                getListView().setPadding(0, 0, 0, paddingBottom);
                ((HomeActivity) getActivity()).listContainer.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).gpsDisabledLayout.setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            } else {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int paddingTop = (int) (47.0F * dm.density);
                int paddingBottom = (int) (dm.density * 10.0F);

                getListView().setPadding(0, paddingTop, 0, paddingBottom);
                ((HomeActivity) getActivity()).listContainer.bringToFront();
                ((HomeActivity) getActivity()).listContainer.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).gpsDisabledLayout.setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            }

            // When address suggestions are enabled, the suggester is told how many restaurants
            // this search returned.
            if (AppUtils.isAddressSuggestionEnabled(getActivity())) {
                com.renretix.utils.AddressSuggester.getInstance()
                        .onResultsLoaded(((HomeActivity) getActivity()).session,
                                restaurantCollection.getRestaurants().size(),
                                getActivity().getApplicationContext());
            }
        }

        /**
         * Inflates the home menu, which holds the map and refresh actions.
         */
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(AppResources.MenuRes.home, menu);
        }

        /**
         * Home toggles the drawer only after loading, and is always consumed. Map and refresh act
         * only after loading with the drawer closed, and otherwise fall through to super. Every
         * other item is consumed without action.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == android.R.id.home) {

                if (restaurantsLoaded) {
                    ((HomeActivity) getActivity()).drawerToggle.onOptionsItemSelected(item);
                }
                return true;

            } else if (item.getItemId() == AppResources.IdRes.action_map) {
                if (restaurantsLoaded) {
                    if (!((HomeActivity) getActivity()).drawerOpen) {
                        ((HomeActivity) getActivity()).openMap();

                        return true;
                    }

                }
            } else if (item.getItemId() == AppResources.IdRes.action_refresh) {
                if (restaurantsLoaded) {
                    if (!((HomeActivity) getActivity()).drawerOpen) {
                        ((HomeActivity) getActivity()).refreshRestaurants();
                        return true;
                    }

                }
            } else {
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Clears and refreshes the adapter when one exists. The restaurants field is left as it
         * was.
         */
        public void clearRestaurants() {
            if (restaurantAdapter != null) {
                restaurantAdapter.clear();
                restaurantAdapter.notifyDataSetChanged();
            }
        }

        public void setListVisible(boolean visibility) {
            setListShown(visibility);
        }

        /**
         * Header rows hold a null restaurant, so the instanceof test skips them. Restaurants with
         * status 2, pick-up only, or a delivery time containing horas first show dialog 46. Every
         * other restaurant opens at once. openingRestaurant blocks repeated taps.
         */
        @Override
        public void onListItemClick(ListView l,
                                    View v,
                                    int position,
                                    long id) {

            if (!openingRestaurant) {

                if (restaurantAdapter.getRow(position).getRestaurant() instanceof Restaurant) {
                    selectedRestaurant = restaurantAdapter.getRow(position).getRestaurant();
                    selectedPosition = position;

                    System.out.println(selectedRestaurant.getName());
                    if (selectedRestaurant.getStatus() == 2
                            || selectedRestaurant.fulfillmentType == Restaurant.FulfillmentType.PICK_UP
                            || selectedRestaurant.getDeliveryTime().contains("horas")) {

                        ((HomeActivity) getActivity()).showDialog(46);
                    } else {
                        openingRestaurant = true;
                        openRestaurantDetail(selectedRestaurant, position, false);
                    }
                }
            }

        }

        /**
         * Opens the detail screen under request 8 with the session, the restaurant, its row
         * position and an arrival label for map or listing. openingRestaurant is cleared right
         * after the start, and onResume clears it again.
         */
        public void openRestaurantDetail(Restaurant selectedRestaurant, int position, boolean selectedFromMap) {
            Intent intent = new Intent(getActivity(), RestaurantDetailActivity.class);
            intent.putExtra("extra_session", ((HomeActivity) getActivity()).session);
            intent.putExtra("extra_restaurant", selectedRestaurant);
            intent.putExtra("restaurant_position", position);

            if (selectedFromMap) {
                intent.putExtra("restaurant_arrival",
                                "Map Link");
            } else {
                intent.putExtra("restaurant_arrival",
                                "Listing Link");
            }
            startActivityForResult(intent, 8);
            openingRestaurant = false;
        }

        /**
         * Clears the opening guard when coming back to the list, and tracks the screen with the
         * session and stored GPS point. Tracking failures are printed.
         */
        @Override
        public void onResume() {
            super.onResume();

            openingRestaurant = false;

            try {
                Analytics.trackScreen("HomeActivity",
                                ((HomeActivity) getActivity()).session, null,
                                AppUtils.getGpsLocation(getActivity()));
            } catch (Exception e) {
                System.out.println(e + "onresume");
            }

        }

        /**
         * Sends lastLocation to reverse geocoding and, on a result, builds the address components,
         * matches them against the session countries and continues the flow for a found country,
         * city or neither. lastLocation must be set. Any failure before the task starts is
         * printed.
         */
        private void reverseGeocodeLocation() {
            try {
                locationReceived = false;
                locationFailed = false;
                reverseGeocodeTask = new ReverseGeocodeTask(getActivity());
                reverseGeocodeTask.execute(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
                // Marks that a geocode was sent, so the fragment's onStart does not reconnect
                // while waiting.
                googleServicesCalled = true;
                reverseGeocodeTask.setCallback(new ResultCallback<GoogleLocationResponse>() {
                    @Override
                    public void onResult(GoogleLocationResponse result) {

                        try {
                            countryName = "";
                            ArrayList<String> validCities = new ArrayList<String>();
                            String city = "";
                            String neighborhood = "";
                            String sublocality = "";
                            String stateLevel1 = "";
                            String stateLevel2 = "";
                            // Once Candiles is seen, later locality components no longer change
                            // city, across all results.
                            boolean skipLimaCandiles = false;
                            for (GeocodeResult geocodeResult : result
                                    .getResults()) {
                                for (AddressComponent addressComponent : geocodeResult
                                        .getAddressComponents()) {
                                    ArrayList<String> types = addressComponent
                                            .getTypes();
                                    // Locality components set city. CCS maps to Caracas, and only
                                    // plain names are collected for pickCity. Neighborhood,
                                    // sublocality, country and both state levels keep the last
                                    // matching component across all results.
                                    if (types.contains("locality")
                                            && types.contains("political") && !skipLimaCandiles) {
                                        if (addressComponent.getShortName()
                                                .equals("Candiles")) {
                                            city = "Candiles";
                                            skipLimaCandiles = true;
                                        } else if (addressComponent
                                                .getShortName().equals("CCS")) {
                                            city = "Caracas";
                                        } else {
                                            city = addressComponent.getShortName();
                                            validCities.add(addressComponent
                                                    .getShortName());
                                        }
                                    }

                                    if (types
                                            .contains("neighborhood")
                                            && types.contains("political")) {
                                        neighborhood = addressComponent.getShortName();
                                    }

                                    if (types.contains("sublocality")
                                            && types.contains("political")) {
                                        sublocality = addressComponent
                                                .getShortName();
                                    }

                                    if (types.contains("country")
                                            && types.contains("political")) {

                                        countryName = addressComponent.getLongName();
                                    }

                                    if (types.contains("administrative_area_level_1")

                                            && types.contains("political")) {
                                        stateLevel1 = addressComponent.getLongName();
                                    }
                                    if (types.contains("administrative_area_level_2")
                                            && types.contains("political")) {

                                        stateLevel2 = addressComponent.getLongName();

                                    }
                                }
                            }
                            // The last collected locality, or Lima when none was collected.
                            String localityName = pickCity(validCities);

                            // The geocoder's country names "United States" and "Mexico" are both
                            // rewritten to "México" before matching.
                            if (countryName.equals("United States")) {
                                countryName = "M\u00e9xico";
                            } else if (countryName.equals("Mexico")) {
                                countryName = "M\u00e9xico";
                            }

                            // The order is fixed: country, city, neighborhood, sublocality, state
                            // level 1, state level 2. NameNormalizer.matchCity receives them in
                            // this order.
                            ArrayList<String> addressComponents = new ArrayList<String>();
                            addressComponents.add(countryName);
                            addressComponents.add(city);
                            addressComponents.add(neighborhood);
                            addressComponents.add(sublocality);
                            addressComponents.add(stateLevel1);
                            addressComponents.add(stateLevel2);

                            Tuple<CityMatch, String> match = NameNormalizer
                                    .matchCity(addressComponents, ((HomeActivity) getActivity()).session
                                                    .getCountries(),
                                            localityName);

                            // A fixed location string "lat#lon" overrides the fix. For example,
                            // "10.5#-66.9" sets latitude 10.5 and longitude -66.9 before the point
                            // is saved below.
                            if (result.hasFixedLocation()) {
                                String coordinateString = result.getFixedLocation();
                                coordinateString = coordinateString
                                        .trim();
                                final String[] parts = coordinateString
                                        .split("#");
                                lastLocation.setLatitude(Double.parseDouble(parts[0]));
                                lastLocation.setLongitude(Double.parseDouble(parts[1]));
                            }

                            // No matched country: the GPS point is saved and the session country's
                            // cities are loaded. citiesCallback then resumes onCountryWithoutCity.
                            if (!match.getFirst().hasCountry()) {

                                AppUtils.saveGpsLocation(getActivity(), String.valueOf(lastLocation.getLatitude()),
                                        String.valueOf(lastLocation.getLongitude()));

                                countryFoundOnly = true;
                                loadCities(((HomeActivity) getActivity()).session.getCountry().getId());

                            } else if (!match.getFirst().hasCity()) {

                                // A country without a city: matchedCountry is looked up by the
                                // geocoder's country name, and the flow continues as above.
                                matchedCountry = findMatchingCountry();

                                System.out.println(matchedCountry);

                                AppUtils.saveGpsLocation(getActivity(), String.valueOf(lastLocation.getLatitude()),
                                        String.valueOf(lastLocation.getLongitude()));

                                countryFoundOnly = true;
                                loadCities(((HomeActivity) getActivity()).session.getCountry().getId());
                            } else {

                                // Both found: the geocoded city name is kept for
                                // onCountryAndCityFound.
                                cityFound = true;

                                matchedCountry = findMatchingCountry();

                                matchedCityName = match.getSecond();

                                // When the country name matches no session country, nothing more
                                // happens, and cityFound stays set for a later cities response.
                                if (matchedCountry != null) {

                                    City lastSavedLocation = AppUtils.getSavedCity(getActivity());
                                    // If the saved city has the same display name and the matched
                                    // country has the default country code, the saved city is used
                                    // directly without loading cities.
                                    if (lastSavedLocation != null
                                            && lastSavedLocation
                                            .getDisplayName()
                                            .equals(matchedCityName)
                                            && matchedCountry
                                            .getShortName()
                                            .equals(getString(AppResources.StringRes.default_country_code))) {

                                        usingSavedCity = true;
                                        ((HomeActivity) getActivity()).session.setCity(lastSavedLocation);
                                        onCountryAndCityFound();
                                        usingSavedCity = false;
                                    } else {
                                        ((HomeActivity) getActivity()).session.setCityList(null);

                                        // Otherwise the cached city list is cleared and the
                                        // matched country's cities are loaded. citiesCallback then
                                        // calls onCountryAndCityFound because cityFound is set.
                                        loadCities(matchedCountry.getId());

                                    }
                                }
                            }
                        } catch (Exception e) {
                            System.out.println(e);
                        }

                    }

                    @Override
                    public void onFailure() {

                        try {
                            // If a list is already loaded, dialog 59 is shown and the list stays
                            // usable with the GPS panel. Otherwise Play services is marked missing
                            // and LocationProvider retries with a 15-second timeout.
                            if (restaurants != null && restaurants.size() > 0) {
                                ((HomeActivity) getActivity()).showDialog(59);
                                ((HomeActivity) getActivity()).drawerLayout
                                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                setListVisible(true);
                                ((HomeActivity) getActivity()).gpsDisabledLayout
                                        .setVisibility(View.VISIBLE);
                                ((HomeActivity) getActivity()).listContainer
                                        .setVisibility(View.VISIBLE);
                                ((HomeActivity) getActivity()).listContainer.bringToFront();
                            } else {
                                setListShown(false);
                                HomeActivity.googlePlayMissing = true;
                                requestLocationWithTimeout(15000);
                            }

                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Matches countryName against the session countries after replacing ú with u and á with a.
         * For example, "Perú" matches "Peru", and "México" keeps its é, so it matches the
         * rewritten geocoder name. "Brasil" also matches "Brazil". The last match wins, and the
         * result is null when nothing matches.
         */
        public Country findMatchingCountry() {
            matchedCountry = null;

            for (Country country : ((HomeActivity) getActivity()).session.getCountries()) {

                if (country
                        .getName()
                        .replace("\u00fa", "u")
                        .replace("\u00e1", "a")
                        .equals(countryName)) {
                    matchedCountry = country;
                } else {
                    if (country.getName().equals("Brasil") && countryName.equals("Brazil")) {
                        matchedCountry = country;
                    }
                }
            }
            return matchedCountry;
        }

        /**
         * Saves the GPS point and opens city selection for the session country with wrongArea
         * true. When a country was matched, the session's country is saved first.
         */
        public void onCountryWithoutCity() {
            System.out.println("found country and not city");

            AppUtils.saveGpsLocation(getActivity(), String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));

            if (matchedCountry == null) {
                ((HomeActivity) getActivity()).openCitySelection(((HomeActivity) getActivity()).session.getCountry(), true);
            } else {

                AppUtils.saveCountry(getActivity(), ((HomeActivity) getActivity()).session.getCountry());

                ((HomeActivity) getActivity()).openCitySelection(((HomeActivity) getActivity()).session.getCountry(), true);
            }

        }

        /**
         * Resolves the city id and switches the session to that city, saves it, rebuilds the
         * drawer, then searches from a nearby saved address or from the GPS point. With no city id
         * it falls back to onCountryWithoutCity.
         */
        public void onCountryAndCityFound() {
            System.out.println("found country and city: " + matchedCityName);

            // The starting id is the session city for a saved city, the first city for pe, or 0
            // otherwise. A city whose normalized display name equals the normalized matched name
            // then overrides it, and the last match wins. For example, pe with no name match keeps
            // the first city's id.
            if (usingSavedCity) {
                matchedCityId = ((HomeActivity) getActivity()).session.getCity().getId();
            } else if (matchedCountry.getShortName().equals("pe")) {
                matchedCityId = matchedCountry.getCities().get(0).getId();
            } else {
                matchedCityId = 0L;
            }
            for (City city : matchedCountry.getCities()) {
                if (NameNormalizer.normalize(city.getDisplayName()).equals(NameNormalizer.normalize(matchedCityName))) {
                    matchedCityId = city.getId();
                }
            }
            System.out.println(matchedCityId);

            // An id of 0 or null means no city matched.
            if (matchedCityId == null || matchedCityId.equals(0L)) {
                restaurantsLoaded = false;
                onCountryWithoutCity();
            } else {

                City cityFound = null;

                // The id is looked up across every session country's cities, and the last match
                // wins. A saved-city match takes the session city directly.
                for (Country country : ((HomeActivity) getActivity()).session.getCountries()) {
                    for (City city : country.getCities()) {
                        if (city.getId().equals(matchedCityId)) {
                            cityFound = city;

                        }
                    }
                }

                if (usingSavedCity) {
                    cityFound = ((HomeActivity) getActivity()).session.getCity();
                }
                if (cityFound != null) {
                    ((HomeActivity) getActivity()).session.setCity(cityFound);

                    AppUtils.saveCountry(getActivity(), cityFound.getCountry());

                    City lastSavedCity = AppUtils.getSavedCity(getActivity());
                    boolean changedCountry = false;

                    // Compares city ids rather than countries. A different saved city means any
                    // nearby saved address cannot be used, and the selected address is cleared
                    // before the search.
                    if (lastSavedCity != null && !lastSavedCity.getId().equals(cityFound.getId())) {
                        changedCountry = true;
                    }

                    AppUtils.saveCity(getActivity(), cityFound);

                    if (((HomeActivity) getActivity()).session.getUser() == null) {
                        ((HomeActivity) getActivity()).buildMenu(false, true);
                    } else {
                        ((HomeActivity) getActivity()).buildMenu(true, true);
                    }
                    // Countries other than ve, mx, pa and ec clear the stored area id, so the
                    // search uses coordinates.
                    if (!((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("ve")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("mx")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("pa")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("ec")) {
                        AppUtils.setAreaId(getActivity(), -1L);
                    }
                    ((HomeActivity) getActivity()).menuAdapter.notifyDataSetChanged();

                    String isoCode = cityFound.getCountry().getShortName();
                    AppUtils.saveCountryCode(getActivity(), isoCode);

                    AppUtils.saveGpsLocation(getActivity(),
                                    String.valueOf(lastLocation.getLatitude()),
                                    String.valueOf(lastLocation.getLongitude()));

                    // This local tuple reads back the point just saved and hides the lastLocation
                    // field for the rest of the method.
                    Tuple<String, String> lastLocation = AppUtils
                            .getGpsLocation(getActivity());

                    // With the same city, a saved address near the GPS point becomes the selected
                    // address and the search uses its coordinates. With no nearby address, the
                    // search uses the GPS point.
                    if (!changedCountry) {
                        Address2 nearbyAddress = findNearbyAddress();

                        if (nearbyAddress != null) {
                            AppUtils.saveSelectedAddress(getActivity(), nearbyAddress);
                            AppUtils.setNearbyAddressSelected(getActivity(), true);
                            ((HomeActivity) getActivity()).session
                                    .setSelectedAddress(nearbyAddress);

                            searchRestaurants(
                                    nearbyAddress.getLatitude(),
                                    nearbyAddress.getLongitude());

                        } else {
                            searchRestaurants(
                                    lastLocation.getFirst(),
                                    lastLocation.getSecond());
                        }
                    } else {
                        AppUtils.saveSelectedAddress(getActivity(), null);
                        searchRestaurants(
                                lastLocation.getFirst(),
                                lastLocation.getSecond());
                    }

                } else {
                    onCountryWithoutCity();
                }
            }

        }

        /**
         * Returns the saved session address closest to the stored GPS point within 500, skipping
         * addresses with null or "0.0" coordinates. For example, distances 620, 480 and 300 give
         * nothing, then 480, then 300. It returns null when no point is stored or on any parse
         * error.
         */
        public Address2 findNearbyAddress() {
            Address2 storedAddress = null;
            // 501 is just above the 500 limit, so the first address within range always replaces
            // it.
            double nearestDistance = 501.0;
            Tuple<String, String> coordinate = AppUtils.getGpsLocation(getActivity());

            if (coordinate != null) {
                try {
                    String latitude = coordinate.getFirst();
                    String longitude = coordinate.getSecond();
                    for (int i = 0; i < ((HomeActivity) getActivity()).session
                            .getAddresses().size(); i++) {
                        Address2 address = ((HomeActivity) getActivity()).session.getAddresses()
                                .get(i);
                        if (address.getLatitude() != null && address.getLongitude() != null && !address.getLatitude()
                                .equals("0.0") && !address.getLongitude()
                                .equals("0.0")) {
                            double distance = GeoUtils.distance(
                                    Double.parseDouble(latitude),
                                    Double.parseDouble(longitude),
                                    Double.parseDouble(address.getLatitude()),
                                    Double.parseDouble(address.getLongitude()));

                            // Keep the closest saved address within 500 meters
                            if (distance <= 500.0 && nearestDistance > distance) {
                                nearestDistance = distance;
                                storedAddress = ((HomeActivity) getActivity()).session.getAddresses()
                                        .get(i);
                                System.out.println("NEAR FOUND ADDRESS");
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }

            return storedAddress;
        }

        /**
         * Returns the last collected locality, or Lima when the list is empty. Both branches
         * assign the same value. For example, ["Lima", "Callao"] gives Callao, and ["Callao",
         * "Lima"] gives Lima.
         */
        private String pickCity(ArrayList<String> validCities) {

            String foundCity = "Lima";

            for (String city : validCities) {
                if (city.equals("Lima")) {
                    foundCity = city;
                } else {
                    foundCity = city;
                }
            }

            return foundCity;
        }

        /**
         * Marks the request as stopped. A resolvable failure starts the resolution under request
         * 23, which onActivityResult ignores.
         */
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            requestingLocation = false;

            if (result.hasResolution()) {
                try {
                    result.startResolutionForResult(getActivity(), 23);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {

                // Without a saved city, location is marked failed and city selection opens. With
                // one, the saved city goes into the session. Countries other than mx, ve, pa and
                // ec, and uy only for Montevideo, open address search, and the rest open the
                // location-error city picker with wrongArea true.
                if (AppUtils.getSavedCity(getActivity()) == null) {
                    locationFailed = true;

                    ((HomeActivity) getActivity()).openCitySelection(((HomeActivity) getActivity()).session.getCountry(), true);
                } else {
                    ((HomeActivity) getActivity()).session.setCity(AppUtils.getSavedCity(getActivity()));
                    if (!((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("mx")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("ve")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("pa")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("ec")
                            && !(((HomeActivity) getActivity()).session
                            .getCity().getCountry().getShortName()
                            .equals("uy") && !((HomeActivity) getActivity()).session
                            .getCity().getDisplayName()
                            .equals(
                            "Montevideo"))) {
                        ((HomeActivity) getActivity()).openSearchByAddress(
                                AppUtils.getSavedCity(getActivity()));
                    } else {

                        ((HomeActivity) getActivity()).openGpsErrorCity(
                                true);
                    }

                }
            }

        }

        /**
         * Asks for high-accuracy fused updates every 10 seconds, and accepts them as often as
         * every 5 seconds.
         */
        protected void createLocationRequest() {

            locationRequest = new LocationRequest();
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }

        /**
         * Removes updates only while connected, because the fused API needs a connected client.
         */
        protected void removeLocationUpdates() {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);

            }
        }

        /**
         * Needs a connected client. onConnected and connectLocationClient call it only after
         * checking the connection.
         */
        protected void requestLocationUpdates() {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

        }

        /**
         * With both providers off, the list is hidden and the GPS-disabled view is shown.
         * Otherwise updates start with a 15-second timeout that falls back to the last known
         * location. Exceptions go to onLocationUnavailable.
         */
        @Override
        public void onConnected(Bundle arg0) {
            try {
                LocationManager manager = (LocationManager) getActivity()
                        .getSystemService(Context.LOCATION_SERVICE);
                if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    getListView().setVisibility(View.GONE);
                    setListVisible(true);
                    ((HomeActivity) getActivity()).showGpsDisabledView();
                } else {
                    requestingLocation = true;
                    requestLocationUpdates();

                    handler.postDelayed(gpsTimeoutRunnable, 15000L);
                }

            } catch (Exception e) {
                System.out.println(e);
                onLocationUnavailable();
            }
        }

        @Override
        public void onConnectionSuspended(int reason) {
        }

        /**
         * Marks location as failed and stops fused updates. A saved country with cities goes to
         * the stored city flow. Otherwise city selection opens once the session country's cities
         * load.
         */
        private void onLocationUnavailable() {
            locationFailed = true;
            try {
                if (apiClient.isConnected()) {
                    removeLocationUpdates();
                }
            } catch (Exception e) {
                System.out.println(e);
            }

            if (AppUtils.getSavedCountry(getActivity()) != null && AppUtils.getSavedCountry(
                    getActivity()).getCities() != null && AppUtils.getSavedCountry(getActivity())
                    .getCities().size() != 0) {
                applyStoredAddress();
            } else {
                ((HomeActivity) getActivity()).needsAddressSelection = true;
                loadCities(((HomeActivity) getActivity()).session.getCountry().getId());

            }
        }

        /**
         * Routes from the saved city. Countries other than mx, ve, pa and ec, and uy only for
         * Montevideo, open address search, and the rest open the location-error city picker. With
         * no saved city, city selection opens. Nothing happens while the fragment is detached.
         */
        private void applyStoredAddress() {

            if (getActivity() != null) {
                if (AppUtils.getSavedCity(getActivity()) != null) {
                    ((HomeActivity) getActivity()).session.setCity(AppUtils.getSavedCity(getActivity()));
                    if (!((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("mx")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("ve")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("pa")
                            && !((HomeActivity) getActivity()).session.getCity()
                            .getCountry().getShortName()
                            .equals("ec")
                            && !(((HomeActivity) getActivity()).session
                            .getCity().getCountry().getShortName()
                            .equals("uy") && !((HomeActivity) getActivity()).session
                            .getCity().getDisplayName()
                            .equals(
                            "Montevideo"))) {

                        ((HomeActivity) getActivity()).openSearchByAddress(
                                AppUtils.getSavedCity(getActivity()));
                    } else {

                        ((HomeActivity) getActivity()).openGpsErrorCity(
                                true);
                    }

                } else {
                    ((HomeActivity) getActivity()).openCitySelection(((HomeActivity) getActivity()).session.getCountry(), true);
                }
            }

        }

        /**
         * The first fix stops LocationProvider, withdraws the timeout and starts a reverse
         * geocode. Later fixes only withdraw the timeout.
         */
        @Override
        public synchronized void onLocationReceived(Location location) {

            if (!locationReceived) {
                requestingLocation = true;

                locationReceived = true;
                locationProvider.stop();
                handler.removeCallbacks(gpsTimeoutRunnable);
                locationFailed = false;
                lastLocation = location;

                System.out.println(
                        "onLocationChanged GPS Support " + location.getLatitude() + " " + location.getLongitude());

                reverseGeocodeLocation();

            } else {
                handler.removeCallbacks(gpsTimeoutRunnable);
            }
        }

        /**
         * Withdraws the timeout, takes the fix or else the fused last location, stops fused
         * updates and geocodes the point. Exceptions, such as a null last location, are ignored.
         */
        @Override
        public void onLocationChanged(Location location) {
            try {
                handler.removeCallbacks(gpsTimeoutRunnable);
                locationFailed = false;

                if (location != null) {
                    lastLocation = location;
                } else {

                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                }

                if (apiClient.isConnected()) {
                    removeLocationUpdates();
                }
                System.out.println(
                        "onLocationChanged " + lastLocation.getLatitude() + " " + lastLocation.getLongitude());

                removeLocationUpdates();

                reverseGeocodeLocation();

            } catch (Exception e) {

            }
        }

        /**
         * Hides the GPS icon and message before a new search or fix, only while the fragment is
         * attached.
         */
        private void hideLoadingViews() {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).gpsIcon.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).gpsMessage.setVisibility(View.GONE);
            }
        }

        /**
         * Restarts the fix through LocationProvider with a 30-second timeout without Play
         * services, or through the fused client otherwise.
         */
        public void restartLocation() {
            hideLoadingViews();

            if (HomeActivity.googlePlayMissing) {
                requestLocationWithTimeout(30000);
            } else {
                connectLocationClient();
            }
        }

        /**
         * Searches from the selected saved address's coordinates. The selected address must be
         * non-null.
         */
        public void loadUserAddress() {
            hideLoadingViews();
            searchRestaurants(((HomeActivity) getActivity()).session.getSelectedAddress().getLatitude(),
                    ((HomeActivity) getActivity()).session.getSelectedAddress().getLongitude());
        }

        /**
         * Searches from the selected street's coordinates. The selected street must be non-null.
         */
        public void loadPrimaryAddress() {
            hideLoadingViews();
            searchRestaurants(((HomeActivity) getActivity()).session.getSelectedStreet().getLatitude(),
                    ((HomeActivity) getActivity()).session.getSelectedStreet().getLongitude());
        }

    }

}
