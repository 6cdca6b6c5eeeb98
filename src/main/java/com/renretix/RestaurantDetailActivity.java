package com.renretix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renretix.analytics.Analytics;
import com.renretix.model.Address;
import com.renretix.model.Address2;
import com.renretix.model.CartItem;
import com.renretix.model.DeliveryAddress;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.utils.AddressSuggester;
import com.renretix.utils.AppConfig;
import com.renretix.utils.AppUtils;
import com.renretix.utils.ScreenNames;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class RestaurantDetailActivity extends ActionBarActivity {

    TabHost tabHost;
    TabsAdapter tabsAdapter;
    ViewPager viewPager;

    public static class TabsAdapter extends FragmentPagerAdapter implements
            ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
        private final Context context;
        private final TabHost tabHost;
        private final ViewPager viewPager;
        private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

        static final class TabInfo {
            private final String tag;
            private final Class<?> clazz;
            private final Bundle args;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clazz = _class;
                args = _args;
            }
        }

        public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            this.tabHost = tabHost;
            this.viewPager = pager;
            this.tabHost.setOnTabChangedListener(this);
            this.viewPager.setAdapter((PagerAdapter) this);
            this.viewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // TabHost needs content for every spec, but the pages are shown by the ViewPager, so
            // each tab gets an empty placeholder view.
            tabSpec.setContent(new DummyTabFactory(context));
            String tag = tabSpec.getTag();
            final TabInfo info = new TabInfo(tag, clss, args);
            tabs.add(info);
            tabHost.addTab(tabSpec);
            // The pager reads getCount again here, so a tab added after setAdapter still gets a
            // page.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            final TabInfo info = tabs.get(position);
            // A new fragment is built on each call from the class name and args. The args are null
            // for every tab added in onCreate.
            return Fragment.instantiate(context, info.clazz.getName(),
                    info.args);
        }

        @Override
        public void onTabChanged(String tabId) {
            int position = tabHost.getCurrentTab();
            updateTabStyles(tabHost);
            // The pager is moved only when it shows a different page, so the pager and the tab
            // host do not keep re-selecting each other through onPageSelected.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {
            // Unimplemented
        }

        @Override
        public void onPageSelected(int position) {
            TabWidget widget = tabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            // Focus is blocked on the tab widget's children while the tab switches, then the
            // previous setting is restored, so that selecting a page by swiping does not move
            // focus onto a tab indicator.
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Unimplemented
        }

        private void updateTabStyles(TabHost tHost) {
            boolean hiddenFlag = false;
            // Styling runs only when the first two tab views exist, and either comments are hidden
            // or a third tab view exists. With comments shown, this skips calls made while the
            // third tab is still being added.
            if (((RestaurantDetailActivity) context).commentsHidden) {
                hiddenFlag = true;
            } else if (tHost.getTabWidget().getChildAt(2) != null) {
                hiddenFlag = true;
            }
            if (tHost != null && tHost.getTabWidget().getChildAt(0) != null
                    && tHost.getTabWidget().getChildAt(1) != null && hiddenFlag) {
                TextView currentTextSelected = (TextView) tHost.getTabWidget()
                        .getChildAt(tHost.getCurrentTab())
                        .findViewById(android.R.id.title);
                currentTextSelected
                        .setTypeface(((RestaurantDetailActivity) context).boldTypeface);
                currentTextSelected
                        .setTextColor(((RestaurantDetailActivity) context).selectedTabColor);
                // Tab indexes follow the order of addTab in onCreate: 0 is menu, 1 is information,
                // and 2 is comments when it is shown.
                if (tHost.getCurrentTab() == 0) {
                    if (!AppUtils.isTrackingDisabled(context.getApplicationContext())) {
                        if (((RestaurantDetailActivity) context).tracker != null) {
                            // Event
                            ((RestaurantDetailActivity) context).tracker
                                    .send(new HitBuilders.EventBuilder()
                                            .setCategory(RestaurantDetailActivity.RESTAURANT_PROFILE)
                                            .setAction(RestaurantDetailActivity.SEGMENT_VALUE_CHANGED)
                                            .setLabel(RestaurantDetailActivity.EVENT_VIEW_MENU)
                                            .setCampaignParamsFromUrl(((RestaurantDetailActivity) context)
                                                    .getAnalyticsUserId()).build());

                            ((RestaurantDetailActivity) context).tracker
                                    .setScreenName(ScreenNames.getScreenName(RestaurantDetailActivity.EVENT_FRAGMENT_MENU));

                            ((RestaurantDetailActivity) context).tracker
                                    .send(new HitBuilders.ScreenViewBuilder()
                                            .setCampaignParamsFromUrl(((RestaurantDetailActivity) context)
                                                    .getAnalyticsUserId()).build());
                        }
                    }
                    ((TextView) tHost.getTabWidget().getChildAt(1)
                            .findViewById(android.R.id.title))
                            .setTypeface(((RestaurantDetailActivity) context).regularTypeface);
                    ((TextView) tHost.getTabWidget().getChildAt(1)
                            .findViewById(android.R.id.title))
                            .setTextColor(((RestaurantDetailActivity) context).tabTextColor);
                    // A third tab view exists only when comments are shown, so it is restyled only
                    // then.
                    if (!((RestaurantDetailActivity) context).commentsHidden) {
                        ((TextView) tHost.getTabWidget().getChildAt(2)
                                .findViewById(android.R.id.title))
                                .setTypeface(((RestaurantDetailActivity) context).regularTypeface);
                        ((TextView) tHost.getTabWidget().getChildAt(2)
                                .findViewById(android.R.id.title))
                                .setTextColor(((RestaurantDetailActivity) context).tabTextColor);
                    }
                } else if (tHost.getCurrentTab() == 1) {
                    if (!AppUtils.isTrackingDisabled(context.getApplicationContext())) {
                        if (((RestaurantDetailActivity) context).tracker != null) {
                            // Event
                            ((RestaurantDetailActivity) context).tracker
                                    .send(new HitBuilders.EventBuilder()
                                            .setCategory(RestaurantDetailActivity.RESTAURANT_PROFILE)
                                            .setAction(RestaurantDetailActivity.SEGMENT_VALUE_CHANGED)
                                            .setLabel(RestaurantDetailActivity.EVENT_VIEW_INFO)
                                            .setCampaignParamsFromUrl(((RestaurantDetailActivity) context)
                                                    .getAnalyticsUserId()).build());

                            ((RestaurantDetailActivity) context).tracker
                                    .setScreenName(ScreenNames
                                            .getScreenName(RestaurantDetailActivity.EVENT_FRAGMENT_INFORMATION));

                            ((RestaurantDetailActivity) context).tracker
                                    .send(new HitBuilders.ScreenViewBuilder()
                                            .setCampaignParamsFromUrl(((RestaurantDetailActivity) context)
                                                    .getAnalyticsUserId()).build());
                        }
                    }
                    ((TextView) tHost.getTabWidget().getChildAt(0)
                            .findViewById(android.R.id.title))
                            .setTypeface(((RestaurantDetailActivity) context).regularTypeface);
                    ((TextView) tHost.getTabWidget().getChildAt(0)
                            .findViewById(android.R.id.title))
                            .setTextColor(((RestaurantDetailActivity) context).tabTextColor);
                    if (!((RestaurantDetailActivity) context).commentsHidden) {
                        ((TextView) tHost.getTabWidget().getChildAt(2)
                                .findViewById(android.R.id.title))
                                .setTypeface(((RestaurantDetailActivity) context).regularTypeface);
                        ((TextView) tHost.getTabWidget().getChildAt(2)
                                .findViewById(android.R.id.title))
                                .setTextColor(((RestaurantDetailActivity) context).tabTextColor);
                    }
                }
                // Index 2 can be current only when the comments tab was added.
                if (!((RestaurantDetailActivity) context).commentsHidden) {
                    if (tHost.getCurrentTab() == 2) {
                        if (!AppUtils.isTrackingDisabled(context
                                .getApplicationContext())) {
                            if (((RestaurantDetailActivity) context).tracker != null) {
                                // Event
                                ((RestaurantDetailActivity) context).tracker
                                        .send(new HitBuilders.EventBuilder()
                                                .setCategory(RestaurantDetailActivity.RESTAURANT_PROFILE)
                                                .setAction(RestaurantDetailActivity.SEGMENT_VALUE_CHANGED)
                                                .setLabel(RestaurantDetailActivity.EVENT_VIEW_COMMENTS)
                                                .setCampaignParamsFromUrl(((RestaurantDetailActivity) context)
                                                        .getAnalyticsUserId()).build());

                                ((RestaurantDetailActivity) context).tracker
                                        .setScreenName(ScreenNames
                                                .getScreenName(RestaurantDetailActivity.EVENT_FRAGMENT_COMMENT));

                                ((RestaurantDetailActivity) context).tracker
                                        .send(new HitBuilders.ScreenViewBuilder()
                                                .setCampaignParamsFromUrl(((RestaurantDetailActivity) context)
                                                        .getAnalyticsUserId()).build());
                            }
                        }
                        ((TextView) tHost.getTabWidget().getChildAt(0)
                                .findViewById(android.R.id.title))
                                .setTypeface(((RestaurantDetailActivity) context).regularTypeface);
                        ((TextView) tHost.getTabWidget().getChildAt(0)
                                .findViewById(android.R.id.title))
                                .setTextColor(((RestaurantDetailActivity) context).tabTextColor);
                        ((TextView) tHost.getTabWidget().getChildAt(1)
                                .findViewById(android.R.id.title))
                                .setTypeface(((RestaurantDetailActivity) context).regularTypeface);
                        ((TextView) tHost.getTabWidget().getChildAt(1)
                                .findViewById(android.R.id.title))
                                .setTextColor(((RestaurantDetailActivity) context).tabTextColor);
                    }
                }
            }
        }

        static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context context;

            public DummyTabFactory(Context _context) {
                context = _context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(context);
                // The placeholder has zero minimum size, so it takes no space next to the pager.
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }
    }

    Typeface boldTypeface;
    Typeface mediumTypeface;
    Typeface regularTypeface;
    Typeface lightTypeface;

    int tabTextColor;
    int selectedTabColor;

    LinearLayout cartLayout;
    Button cartButton;
    String cartButtonLabel;

    boolean reorder = false;
    boolean enteredReorder = false;

    /**
     * Starts as hidden. onCreate then sets it from the hide_comments resource, where "1" hides the
     * comments tab.
     */
    boolean commentsHidden = true;

    private ActionBar actionBar;

    public Context appContext;

    /**
     * The pattern keeps at most one decimal and drops a trailing zero. For example, 15.0 prints as
     * "15" and 12.34 as "12.3".
     */
    private static DecimalFormat priceFormat;

    protected Restaurant restaurant;
    private Session2 session;

    String title = "";

    Tracker tracker;

    boolean timedOut = false;
    /**
     * True from openCart until onActivityResult. It is also saved and restored with the state.
     */
    boolean requestedResult = false;
    int position = 0;
    String arrival = "";

    Calendar leaveCalendar;

    private static final String RESTAURANT_PROFILE = "RestaurantProfile";
    private static final String SEGMENT_VALUE_CHANGED = "SegmentValueChanged";
    private static final String EVENT_VIEW_MENU = "ViewMenu";
    private static final String EVENT_VIEW_INFO = "ViewInfo";
    private static final String EVENT_VIEW_COMMENTS = "ViewComments";
    private static final String EVENT_FRAGMENT_MENU = "FragmentMenu";
    private static final String EVENT_FRAGMENT_COMMENT = "FragmentComment";
    private static final String EVENT_FRAGMENT_INFORMATION = "FragmentInformation";

    boolean orderClicked = false;
    String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);
        AppUtils.applyLocale(getBaseContext(),
                getApplicationContext(),
                AppUtils.getLocale(getApplicationContext()));

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(true);

        priceFormat = new DecimalFormat("#.#");

        appContext = getApplicationContext();

        title = getString(R.string.detail_title);
        if (getString(R.string.hide_comments).equals("1")) {
            commentsHidden = true;
        } else {
            commentsHidden = false;
        }

        cartButtonLabel = getString(R.string.cart_button_label);

        boldTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Bold.ttf");
        mediumTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        tabTextColor = getResources().getColor(R.color.tab_text);
        selectedTabColor = getResources().getColor(R.color.tab_text_selected);

        final Intent i = getIntent();
        // The intent must carry extra_restaurant, because setupActionBar reads its name a few
        // lines below.
        restaurant = (Restaurant) i.getSerializableExtra("extra_restaurant");

        setSession((Session2) i
                .getSerializableExtra("extra_session"));

        setupActionBar(restaurant.getName());

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before any tab is added, because this TabHost is not hosted by a
        // TabActivity.
        tabHost.setup();

        viewPager = (ViewPager) findViewById(
                R.id.pager);

        // The adapter registers itself on both the tab host and the pager, so it must exist before
        // the first addTab.
        tabsAdapter = new TabsAdapter(this, tabHost, viewPager);

        if (commentsHidden) {
            String[] s = new String[]{getString(R.string.tab_menu)
                    .toUpperCase(),
                    getString(R.string.tab_information).toUpperCase()};

            tabsAdapter.addTab(
                    tabHost.newTabSpec("menu")
                            .setIndicator(s[0]), MenuFragment.class,
                    null);
            tabsAdapter.addTab(
                    tabHost.newTabSpec("information")
                            .setIndicator(s[1]), InfoFragment.class,
                    null);
        } else {
            String[] s = new String[]{getString(R.string.tab_menu)
                    .toUpperCase(),
                    getString(R.string.tab_information).toUpperCase(),
                    getString(R.string.tab_comments).toUpperCase()};

            tabsAdapter.addTab(
                    tabHost.newTabSpec("menu")
                            .setIndicator(s[0]), MenuFragment.class,
                    null);
            tabsAdapter.addTab(
                    tabHost.newTabSpec("information")
                            .setIndicator(s[1]), InfoFragment.class,
                    null);
            tabsAdapter.addTab(
                    tabHost.newTabSpec("comments")
                            .setIndicator(s[2]), CommentsFragment.class,
                    null);
        }
        // This runs after all tabs are added, because it styles every tab view and bolds the
        // current one.
        styleTabs(tabHost);

        cartButton = (Button) findViewById(R.id.cart_button);
        cartButton.setTypeface(mediumTypeface);

        // On re-creation the saved state takes precedence over the intent for the session,
        // position, arrival and leave time.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
            enteredReorder = savedInstanceState.getBoolean("alreadyEnteredReOrder");
            requestedResult = savedInstanceState.getBoolean("requestedResultFromActivity");
            setSession((Session2) savedInstanceState
                    .getSerializable("extra_session"));

            position = savedInstanceState
                    .getInt("restaurant_position");
            arrival = savedInstanceState.getString("restaurant_arrival");

            leaveCalendar = (Calendar) savedInstanceState
                    .getSerializable("calendarLeave");
            // This needs leaveCalendar, which is set just above. Here the leave time is the moment
            // state was saved, so time spent away counts toward the timeout.
            checkSessionTimeout();
        } else {
            position = i.getIntExtra("restaurant_position", 0);
            arrival = i.getStringExtra("restaurant_arrival");

            // A fresh start begins the timeout window now.
            leaveCalendar = Calendar.getInstance();
        }

        AppUtils.configureActivity(this);
        if (AppUtils.isAddressSuggestionEnabled(getApplicationContext())) {
            AddressSuggester.getInstance().suggest(getSession(), this, restaurant, position, arrival);
        }

        reorder = i.getBooleanExtra("reorder", false);

        cartLayout = (LinearLayout) findViewById(R.id.cart_layout);
        cartLayout.setBackgroundResource(R.drawable.cart_background);

        // A reorder clears both addresses and refreshes the cart. The cart is opened only on the
        // first entry, and enteredReorder survives re-creation so the cart is not reopened.
        if (reorder) {
            getSession().setPreviousAddress((Address) null);
            getSession().setSelectedAddress((Address2) null);

            refreshCart(getSession());
            if (!enteredReorder) {
                openCart();
            }
            enteredReorder = true;
        }

        // The flag is set before showing, so dialog 76 appears only while the flag is unset.
        if (!AppUtils.isInfoDialogShown(this)) {
            AppUtils.setInfoDialogShown(this, true);
            showDialog(76);
        }
    }

    /**
     * Resets the session and leaves when the activity was away longer than
     * the configured timeout; otherwise restarts the timer.
     */
    public void checkSessionTimeout() {
        Calendar calendarActual = Calendar.getInstance();
        // This converts the timeout to milliseconds. For example, 30 minutes gives 1,800,000 ms.
        long sessionMaxTime = TimeUnit.MILLISECONDS.convert(AppConfig.SESSION_TIMEOUT_MINUTES,
                TimeUnit.MINUTES);
        // An elapsed time equal to the limit already counts as timed out.
        if ((calendarActual.getTime().getTime() - leaveCalendar.getTime()
                .getTime()) >= sessionMaxTime) {
            timedOut = true;
            resetSession(false);
            // While the cart activity is open, the activity does not leave here. onActivityResult
            // sees timedOut and leaves once the cart returns.
            if (!requestedResult) {
                onBackPressed();
            }
        } else {
            // When the session has not timed out, the window restarts from now.
            leaveCalendar = Calendar.getInstance();
        }
    }

    /**
     * This always clears notes, coupon, delivery address, cart, payment method and the shared
     * order total. When reInit is true, the selected address is cleared as well.
     */
    private void resetSession(boolean reInit) {
        getSession().setNotes("");
        getSession().setCoupon("");
        getSession().setDeliveryAddress(null);

        getSession().getCart().clearProducts();

        if (reInit) {
            getSession().setSelectedAddress((Address2) null);
        }

        // A saved cart time of 0 is written along with the emptied cart.
        AppUtils.setCartTime(getApplicationContext(), 0L);

        getSession().setOrderPlaced(false);
        getSession().setPaymentMethod(0);
        // orderTotal is static on Session, so every holder of a session sees it reset.
        Session2.orderTotal = 0.0;
    }

    @Override
    protected void onResume() {
        try {
            // The guard in onSeeMyOrderClick is reset here, so the cart button works again after
            // coming back.
            orderClicked = false;

            super.onResume();

            if (getResources().getBoolean(R.bool.appsflyer_enabled)) {
                AppsFlyerLib.onActivityResume(this);
            }

            refreshCart(getSession());
            // Resume always returns to the menu tab, whatever tab was shown before.
            tabHost.setCurrentTabByTag("menu");

            Analytics.trackScreen(
                    "RestaurantDetailActivity",
                    getSession(),
                    restaurant,
                    AppUtils.getClientId(getApplicationContext()));

            // After a fresh onCreate, leaveCalendar is only just set, so this check does not time
            // out.
            checkSessionTimeout();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @SuppressLint("NewApi")
    public void styleTabs(TabHost tHost) {
        if (Build.VERSION.SDK_INT > 8) {
            tHost.getTabWidget().setStripEnabled(false);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int textSize = 13;
        // The sizes are raw pixels, and both width and height must reach the limits to get 16. For
        // example, 480x800 gets 13, while 800x1280 and 1080x1920 get 16.
        if (width < 700 || height < 1024) { // smaller screen
            textSize = 13;
        } else { // tablet
            textSize = 16;
        }
        for (int i = 0; i < tHost.getTabWidget().getChildCount(); i++) {
            tHost.getTabWidget().getChildAt(i)
                    .setBackgroundResource(R.drawable.tab_background);
            tHost.getTabWidget().getChildAt(i)
                    .setPadding(0, 0, 0, 0);
            TextView tv = (TextView) tHost.getTabWidget()
                    .getChildAt(i).findViewById(android.R.id.title);
            tv.setTextSize(textSize);
            tv.setTypeface(regularTypeface);
            tv.setLines(1);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(tabTextColor);
            // Below SDK 11, each tab view gets a fixed height of 48 dp and a title bottom margin
            // of 13 dp. At density 1.5 that is 72 px and 19 px, since 19.5 is truncated.
            if (Build.VERSION.SDK_INT < 11) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tHost
                        .getTabWidget().getChildAt(i).getLayoutParams();
                int paddingLeftAndRight = (int) (48 * metrics.density);
                int paddingBottom = (int) (13 * metrics.density);
                layoutParams.height = paddingLeftAndRight;
                tHost.getTabWidget().getChildAt(i)
                        .setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
                        .getLayoutParams();
                params.setMargins(0, 0, 0, paddingBottom);
                tv.setLayoutParams(params);
            }
        }

        // The current tab's title is set apart in bold with the selected color. This matches what
        // updateTabStyles applies on each change.
        final TextView selectedTabText = (TextView) tHost.getTabWidget()
                .getChildAt(tHost.getCurrentTab())
                .findViewById(android.R.id.title);

        selectedTabText.setTextSize(textSize);
        selectedTabText.setTypeface(boldTypeface);
        selectedTabText.setTextColor(selectedTabColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

        if (getResources().getBoolean(R.bool.appsflyer_enabled)) {
            AppsFlyerLib.onActivityPause(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab",
                "1");
        outState.putBoolean("alreadyEnteredReOrder",
                enteredReorder);
        outState.putBoolean("requestedResultFromActivity",
                requestedResult);

        outState.putInt("restaurant_position", position);
        outState.putString("restaurant_arrival",
                arrival);

        // The save time also becomes the leave time used for the next timeout check, both in the
        // bundle and in the field.
        Calendar calendarLeave = Calendar.getInstance();
        outState.putSerializable("calendarLeave",
                calendarLeave);
        leaveCalendar = calendarLeave;

        // The session is saved with the state, so a re-created activity keeps the cart.
        outState.putSerializable("extra_session",
                getSession());
    }

    @Override
    public void onBackPressed() {
        // A non-empty cart asks for confirmation through dialog 75 instead of leaving.
        if (getSession().getCart().getProducts().size() > 0) {
            showDialog(75);
        } else {
            // Leaving clears the session. When reordering, the selected address is cleared too.
            resetSession(reorder);

            Intent i = new Intent();

            i.putExtra("extra_session", getSession());
            // The caller gets result code 8 with the cleared session.
            setResult(8, i);

            finish();
        }
    }

    Dialog cancelDialog;

    Dialog infoDialog;

    @Override
    protected void onPrepareDialog(final int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // These references are refreshed here, so the click listeners dismiss the dialog instance
        // that is actually shown.
        if (75 == id) {
            cancelDialog = dialog;
        } else if (76 == id) {
            infoDialog = dialog;
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        if (76 == id) {
            // The info dialog uses a translucent full-screen theme. Tapping either the button or
            // the container closes it.
            infoDialog = new Dialog(this, android.R.style.Theme_Translucent);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setCancelable(true);
            infoDialog.setContentView(R.layout.dialog_info);

            Button placeButton = (Button) infoDialog
                    .findViewById(
                            R.id.info_button);
            placeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    infoDialog.dismiss();
                }
            });

            RelativeLayout container = (RelativeLayout) infoDialog
                    .findViewById(
                            R.id.info_container);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    infoDialog.dismiss();
                }
            });

            dialog = infoDialog;
        } else if (75 == id) {
            cancelDialog = new Dialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setContentView(R.layout.dialog_cancel_order);

            Button keepButton = (Button) cancelDialog
                    .findViewById(
                            R.id.keep_order_button);
            keepButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    cancelDialog.dismiss();
                }
            });

            Button finishButton = (Button) cancelDialog
                    .findViewById(
                            R.id.cancel_order_button);
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    /**
                     * Google Analytics - Event: Cancel order
                     */
                    if (!AppUtils.isTrackingDisabled(getApplicationContext())) {
                        // The tracker is null when tracking was disabled in onStart, so this check
                        // is needed even after the tracking-disabled test.
                        if (tracker != null) {
                            // Event Cancel-Order
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory(Event.EVENT_CART)
                                    .setAction(Event.BUTTON_PRESSED)
                                    .setLabel(RestaurantProfileSegment.BUTTON_CANCEL_ORDER)
                                    .setCampaignParamsFromUrl(getAnalyticsUserId()).build());
                        }
                    }

                    // Cancelling also clears the selected address, unlike a plain back press
                    // outside a reorder.
                    resetSession(true);

                    Intent i = new Intent();
                    i.putExtra("extra_session",
                            getSession());
                    setResult(8, i);

                    finish();
                    cancelDialog.dismiss();
                }
            });
            dialog = cancelDialog;
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    private void setupActionBar(String title) {
        actionBar.setIcon(R.drawable.action_bar_logo);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setCustomView((View) null);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.action_bar_title, null);
        TextView localeView = (TextView) view
                .findViewById(R.id.action_bar_locale);
        localeView.setVisibility(View.GONE);

        TextView titleView = (TextView) view
                .findViewById(R.id.action_bar_title_text);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        titleView.setTypeface(mediumTypeface);

        actionBar.setCustomView(view);
    }

    /**
     * Sends key presses to the street field when it is present but not focused.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The street field may be absent from the current layout, so it is looked up on every key
        // press.
        AutoCompleteTextView streetText = ((AutoCompleteTextView) findViewById(R.id.street_text));

        if (streetText != null) {
            if (!streetText.hasFocus()) {
                streetText.requestFocus();
                // The key is passed on after focusing, so the first keystroke reaches the field.
                // The event then also goes to the default handling below.
                streetText.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void refreshCart(Session2 updateSession) {
        setSession(updateSession);
        double total = 0.0;
        ArrayList<CartItem> items = getSession().getCart().getProducts();
        // The total is the sum of the item totals. For example, 10.5 and 4.2 give 14.7, which the
        // button shows as the label, then " (", the currency symbol, "14.7" and ")".
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).getTotalPrice();
        }

        // A total of zero or less hides the whole cart bar.
        if (total > 0) {
            cartButton.setText(cartButtonLabel + " ("
                    + getSession().getCurrencySymbol()
                    + priceFormat.format(total) + ")");
            cartLayout.setVisibility(View.VISIBLE);
        } else {
            cartLayout.setVisibility(View.GONE);
        }
    }

    public void onSeeMyOrderClick(View v) {
        // orderClicked stops a second tap from opening the cart twice. It is cleared in onResume.
        if (!orderClicked) {
            orderClicked = true;
            System.out.println("onSeeMyOrderClick");
            openCart();
        }
    }

    public void openCart() {
        // This stays true while the cart is open, which holds back the timeout from leaving.
        // onActivityResult sets it back to false.
        requestedResult = true;
        Intent i = new Intent(RestaurantDetailActivity.this,
                CartActivity.class);
        i.putExtra("extra_session", getSession());
        i.putExtra("extra_restaurant", restaurant);
        startActivityForResult(i, 38);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        requestedResult = false;

        if (Activity.RESULT_OK == resultCode && 38 == requestCode) {
            setSession((Session2) data
                    .getSerializableExtra("extra_session"));
            restaurant = (Restaurant) data.getSerializableExtra("extra_restaurant");

            // The "param" extra marks the menu to be reloaded.
            if (data.getBooleanExtra("param", false)) {
                MenuFragment.needsRefresh = true;
            }
            // If the session timed out while the cart was open, the cart is emptied. onBackPressed
            // then finds it empty and leaves.
            if (timedOut) {
                getSession().getCart().clearProducts();
                onBackPressed();
            }
        } else if (resultCode == Activity.RESULT_CANCELED && 38 == requestCode) {
            // If data is null, the call throws, the catch prints it, and this activity stays open.
            try {
                setSession((Session2) data
                        .getSerializableExtra("extra_session"));

                // A cancelled cart empties the session's cart and passes RESULT_CANCELED back to
                // the caller.
                getSession().getCart().clearProducts();

                Intent intentBack = new Intent();
                intentBack.putExtra("extra_session", getSession());
                setResult(Activity.RESULT_CANCELED, intentBack);

                finish();
            } catch (Exception es) {
                System.out.println(es);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Any other result still leaves when the session timed out while the cart was open.
            if (timedOut) {
                getSession().getCart().clearProducts();
                onBackPressed();
            }
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        try {
            // Set the Screen Name
            if (!AppUtils.isTrackingDisabled(getApplicationContext())) {
                // The tracker is assigned only when tracking is enabled. Otherwise it keeps its
                // previous value, null on first start, which is why the other uses check for null.
                tracker = ((RenreTix) getApplication()).getTracker();
                tracker.setScreenName(ScreenNames.getScreenName(this
                        .getClass().getSimpleName()));

                userId = AppUtils.getUserId(this);
                tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(userId).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAnalyticsUserId() {
        return userId;
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * @return the session
     */
    public Session2 getSession() {
        return session;
    }

    /**
     * @param session
     *            the session to set
     */
    public void setSession(Session2 session) {
        this.session = session;
    }

    public interface Event {
        public static final String EVENT_CART = "Cart";
        public static final String BUTTON_PRESSED = "ButtonPressed";
    }

    private interface RestaurantProfileSegment {
        public static final String BUTTON_CANCEL_ORDER = "CancelOrderCart";
    }
}
