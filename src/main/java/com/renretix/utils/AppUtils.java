/*
 * Every value lives in one private SharedPreferences file. Each accessor maps to one key constant
 * and writes with apply(), so the value is visible in memory at once and reaches disk later.
 * Objects are stored as Base64 text of their Java serialization through putObject and getObject,
 * and a value that can no longer be read comes back as null. The place to search for is one
 * LOCATION_SOURCE key, so choosing GPS, a street, a saved address or an area replaces the previous
 * choice. remove clears related keys together at logout or after an order.
 */
package com.renretix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Base64;
import android.view.WindowManager;

import com.renretix.api.tracking.TrackingData;
import com.renretix.model.Address;
import com.renretix.model.Address2;
import com.renretix.model.Area;
import com.renretix.model.Cart;
import com.renretix.model.City;
import com.renretix.model.Country;

import org.json.JSONArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * App settings and stored values, kept in the app's shared preferences.
 */
public final class AppUtils {

    /**
     * The file's name; changing it leaves every stored value behind in the old file.
     */
    private static final String PREFERENCES = "renretix";

    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String COUNTRIES = "countries";
    private static final String COUNTRY_CODE = "country_code";
    private static final String ATTRIBUTION_TRACKING = "attribution_tracking";
    private static final String ATTRIBUTION_EXTRAS = "attribution_extras";

    /** Where the restaurant list is searched for: one of the SOURCE_ values, or none. */
    private static final String LOCATION_SOURCE = "location_source";
    private static final String SOURCE_GPS = "gps";
    private static final String SOURCE_STREET = "street";
    private static final String SOURCE_ADDRESS = "address";
    private static final String SOURCE_AREA = "area";
    /**
     * Holds a serialized Address2, while FOUND_ADDRESS holds an Address.
     */
    private static final String SELECTED_ADDRESS = "selected_address";
    private static final String FOUND_ADDRESS = "found_address";
    private static final String ADDRESS_SELECTION_TYPE = "address_selection_type";
    private static final String NEARBY_ADDRESS_SELECTED = "nearby_address_selected";
    private static final String AREA_ID = "area_id";
    private static final String SELECTED_AREA = "selected_area";
    private static final String GPS_LATITUDE = "gps_latitude";
    private static final String GPS_LONGITUDE = "gps_longitude";
    /**
     * A prefix: the country code is appended, giving for example "last_address_uy".
     */
    private static final String LAST_ADDRESS = "last_address_";
    private static final String SAVED_CITY = "saved_city";
    private static final String SAVED_COUNTRY = "saved_country";

    private static final String FIRST_LAUNCH_DONE = "first_launch_done";
    private static final String SHOW_ONBOARDING = "show_onboarding";
    private static final String SHOW_LOCATION_PROMPT = "show_location_prompt";
    private static final String SHOW_RATING_PROMPT = "show_rating_prompt";
    private static final String TUTORIAL_SEEN = "tutorial_seen";
    private static final String PUSH_REGISTERED = "push_registered";
    private static final String RATED = "rated";
    private static final String BUILD_LABEL = "build_label";
    private static final String START_TIME = "start_time";
    private static final String ANALYTICS_KEY = "analytics_key";
    private static final String CLIENT_ID = "client_id";
    private static final String TRACKING = "tracking";
    private static final String NO_COUNTRY_DIALOG_SHOWN = "no_country_dialog_shown";
    private static final String LOCATION_HINT_SHOWN = "location_hint_shown";
    private static final String LOCATION_HINT_SKIPPED = "location_hint_skipped";
    private static final String INFO_DIALOG_SHOWN = "info_dialog_shown";
    private static final String RELOAD_PENDING = "reload_pending";
    private static final String LIST_LOAD_DISABLED = "list_load_disabled";
    private static final String ADDRESS_SUGGESTIONS = "address_suggestions";
    private static final String NAVIGATION_SOURCE = "navigation_source";
    private static final String GPS_ERROR_CITY_WITH_AREA = "gps_error_city_with_area";
    private static final String SEARCHING_BY_ADDRESS = "searching_by_address";
    private static final String RETURNING_FROM_ACTIVITY = "returning_from_activity";
    private static final String OPENED_FROM_INTENT = "opened_from_intent";
    private static final String CITY_MISMATCH = "city_mismatch";

    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_EMAIL = "user_email";
    private static final String LOGGED_IN = "logged_in";
    private static final String NEW_USER = "new_user";
    private static final String GUEST = "guest";
    private static final String FACEBOOK_LOGIN = "facebook_login";
    private static final String FACEBOOK_TOKEN = "facebook_token";
    private static final String FACEBOOK_USER_ID = "facebook_user_id";

    private static final String LAST_ORDER_ID = "last_order_id";
    private static final String LAST_ORDER_TIME = "last_order_time";
    private static final String HAS_ORDERED = "has_ordered";
    private static final String ORDER_PENDING = "order_pending";
    private static final String PENDING_CART = "pending_cart";
    private static final String CART_TIME = "cart_time";
    private static final String CHECKOUT_IN_PROGRESS = "checkout_in_progress";
    private static final String HAS_SAVED_ADDRESS = "has_saved_address";

    private static final String TWITTER_LOGGED_IN = "twitter_logged_in";
    private static final String TWITTER_TOKEN = "twitter_token";
    private static final String TWITTER_TOKEN_SECRET = "twitter_token_secret";

    private AppUtils() {
    }

    /**
     * Android returns the same SharedPreferences instance for one name within a process, so
     * calling this on each access is cheap.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** True for a debuggable build. */
    public static boolean isDebugMode(Context context) {
        // Tests the debuggable bit of the application flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app's name: its package name without the leading "com.". */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        // Keeps everything after the first dot: "com.renretix" gives "renretix", and
        // "com.renretix.app" gives "renretix.app"; a name without a dot is returned whole, because
        // indexOf gives -1.
        return packageName.substring(packageName.indexOf('.') + 1);
    }

    /**
     * The Authorization header value for the stored access token, "Bearer &lt;token&gt;", or ""
     * while there is none.
     */
    public static String getAuthorization(Context context) {
        String token = preferences(context).getString(ACCESS_TOKEN, null);
        // Surrounding whitespace in the stored token is dropped before "Bearer " is added.
        return token == null ? "" : "Bearer " + token.trim();
    }

    public static void saveAccessToken(Context context, String token) {
        preferences(context).edit().putString(ACCESS_TOKEN, token).apply();
    }

    /** The stored refresh token, handed to the token refresh; null while there is none. */
    public static String getRefreshToken(Context context) {
        return preferences(context).getString(REFRESH_TOKEN, null);
    }

    public static void saveRefreshToken(Context context, String token) {
        preferences(context).edit().putString(REFRESH_TOKEN, token).apply();
    }

    /** Stores each country's currency symbol and short name as a JSON array of two-element arrays. */
    public static void saveCountryCurrencies(Context context, ArrayList<Tuple> currencies) {
        // Each Tuple becomes [first, second], so two tuples give [[a,b],[c,d]]; an empty list
        // stores "[]" and replaces whatever was there.
        JSONArray array = new JSONArray();
        for (Tuple currency : currencies) {
            array.put(new JSONArray().put(currency.getFirst()).put(currency.getSecond()));
        }
        preferences(context).edit().putString(COUNTRIES, array.toString()).apply();
    }

    public static void saveCountryCode(Context context, String countryCode) {
        preferences(context).edit().putString(COUNTRY_CODE, countryCode).apply();
    }

    /** The attribution parameters as "key=value&amp;key=value", "" while there are none. */
    public static String getAttributionTracking(Context context) {
        return preferences(context).getString(ATTRIBUTION_TRACKING, "");
    }

    public static String getAttributionExtras(Context context) {
        return preferences(context).getString(ATTRIBUTION_EXTRAS, "");
    }

    // ---- stored values: helpers ----

    private static void putBoolean(Context context, String key, boolean value) {
        // Each helper opens its own editor, so two calls are two separate writes, not one atomic
        // change.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    /** Keeps an object as the Base64 text of its Java serialization; null removes it. */
    private static void putObject(Context context, String key, Serializable value) {
        if (value == null) {
            // Removing the key makes getObject return null afterwards.
            preferences(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the stream's block buffer; without it the captured bytes could be
            // incomplete.
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure, such as a non-serializable object in the graph, becomes an unchecked
            // exception naming the key.
            throw new IllegalStateException("Cannot store " + key, e);
        }
    }

    /** The object stored under key, or null when there is none or it no longer reads. */
    private static Object getObject(Context context, String key) {
        String text = preferences(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            // Any failure, such as a class that changed since it was stored or text that is not
            // Base64, gives null; the stored text itself stays.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static void remove(Context context, String... keys) {
        // One editor for all the keys, so the removals are applied together.
        SharedPreferences.Editor editor = preferences(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    // ---- language and app ----

    /** The language the app is shown in: the device's, e.g. "es". */
    public static String getLocale(Context context) {
        // Reads the JVM default locale; the context is not consulted.
        return Locale.getDefault().getLanguage();
    }

    /** Shows the resources of both contexts in the given language. */
    public static void applyLocale(Context base, Context app, String language) {
        // Built from the language alone, with no country.
        Locale locale = new Locale(language);
        for (Context context : new Context[] {base, app}) {
            Resources resources = context.getResources();
            // The configuration is copied and changed, not the one the resources hold.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** The app's version name, "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The restaurant screen opens without the keyboard, whatever field takes the focus. */
    public static void configureActivity(Activity activity) {
        // Keeps the soft keyboard hidden when the window gets focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** True on the very first call after install; every later call gives false. */
    public static boolean isFirstLaunch(Context context) {
        // The first call finds the default false, stores true and returns true; every later call
        // reads true and returns false until the app data is cleared.
        if (preferences(context).getBoolean(FIRST_LAUNCH_DONE, false)) {
            return false;
        }
        putBoolean(context, FIRST_LAUNCH_DONE, true);
        return true;
    }

    public static void setShowOnboarding(Context context, boolean show) {
        putBoolean(context, SHOW_ONBOARDING, show);
    }

    public static void setShowLocationPrompt(Context context, boolean show) {
        putBoolean(context, SHOW_LOCATION_PROMPT, show);
    }

    public static void setShowRatingPrompt(Context context, boolean show) {
        putBoolean(context, SHOW_RATING_PROMPT, show);
    }

    public static void setTutorialSeen(Context context, boolean seen) {
        putBoolean(context, TUTORIAL_SEEN, seen);
    }

    public static void setPushRegistered(Context context, boolean registered) {
        putBoolean(context, PUSH_REGISTERED, registered);
    }

    public static void setRated(Context context, boolean rated) {
        putBoolean(context, RATED, rated);
    }

    public static void saveBuildLabel(Context context, String label) {
        putString(context, BUILD_LABEL, label);
    }

    /** Milliseconds since the epoch of the app's start. */
    public static void saveStartTime(Context context, long time) {
        putLong(context, START_TIME, time);
    }

    public static boolean isNoCountryDialogShown(Context context) {
        return preferences(context).getBoolean(NO_COUNTRY_DIALOG_SHOWN, false);
    }

    public static void setNoCountryDialogShown(Context context, boolean shown) {
        putBoolean(context, NO_COUNTRY_DIALOG_SHOWN, shown);
    }

    public static boolean wasLocationHintShown(Context context) {
        return preferences(context).getBoolean(LOCATION_HINT_SHOWN, false);
    }

    public static void setLocationHintShown(Context context, boolean shown) {
        putBoolean(context, LOCATION_HINT_SHOWN, shown);
    }

    public static boolean isLocationHintSkipped(Context context) {
        return preferences(context).getBoolean(LOCATION_HINT_SKIPPED, false);
    }

    public static boolean isInfoDialogShown(Context context) {
        return preferences(context).getBoolean(INFO_DIALOG_SHOWN, false);
    }

    public static void setInfoDialogShown(Context context, boolean shown) {
        putBoolean(context, INFO_DIALOG_SHOWN, shown);
    }

    // ---- analytics ----

    /** Debug builds send no analytics. */
    public static boolean isTrackingDisabled(Context context) {
        // Analytics are off exactly when the build is debuggable.
        return isDebugMode(context);
    }

    /** The analytics SDK's key, "" until one is stored. */
    public static String getAnalyticsKey(Context context) {
        return preferences(context).getString(ANALYTICS_KEY, "");
    }

    /** The install's analytics client id: a random id made on first use and kept. */
    public static String getClientId(Context context) {
        String id = preferences(context).getString(CLIENT_ID, null);
        if (id == null) {
            // Made once and stored, so later calls return the same id until the app data is
            // cleared.
            id = UUID.randomUUID().toString();
            putString(context, CLIENT_ID, id);
        }
        return id;
    }

    /** The device's Android id, or the install's client id where the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and then the install's client id is used.
        return id != null ? id : getClientId(context);
    }

    /** The attribution data last received, as the tracking call returned it; null before any. */
    public static Object getSavedTracking(Context context) {
        // Returns Object, so callers cast it; null also when the stored data no longer
        // deserializes.
        return getObject(context, TRACKING);
    }

    public static void saveTracking(Context context, TrackingData tracking) {
        putObject(context, TRACKING, tracking);
    }

    /** Whether addresses not found and results shown are reported to AddressSuggester. */
    public static boolean isAddressSuggestionEnabled(Context context) {
        // Defaults to true, so reporting stays on unless false is stored.
        return preferences(context).getBoolean(ADDRESS_SUGGESTIONS, true);
    }

    // ---- user ----

    public static void saveUserId(Context context, Long id) {
        putLong(context, USER_ID, id);
    }

    /** The logged-in user's id as text, "" when there is none (0 after a logout). */
    public static String getUserId(Context context) {
        long id = preferences(context).getLong(USER_ID, 0L);
        // A stored 0, or no value at all, reads as no user and gives "".
        return id == 0L ? "" : String.valueOf(id);
    }

    public static void setUserName(Context context, String name) {
        putString(context, USER_NAME, name);
    }

    public static void setUserEmail(Context context, String email) {
        putString(context, USER_EMAIL, email);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, LOGGED_IN, loggedIn);
    }

    public static void saveNewUser(Context context, boolean newUser) {
        putBoolean(context, NEW_USER, newUser);
    }

    public static void setGuest(Context context, boolean guest) {
        putBoolean(context, GUEST, guest);
    }

    public static void setFacebookLogin(Context context, boolean facebookLogin) {
        putBoolean(context, FACEBOOK_LOGIN, facebookLogin);
    }

    public static void setFacebookToken(Context context, String token) {
        putString(context, FACEBOOK_TOKEN, token);
    }

    public static void setFacebookUserId(Context context, String id) {
        putString(context, FACEBOOK_USER_ID, id);
    }

    /** Forgets who the user is: id, name, email, login and Facebook data. */
    public static void clearUserData(Context context) {
        // Only identity keys are removed: access and refresh tokens, Twitter data and order keys
        // stay.
        remove(context, USER_ID, USER_NAME, USER_EMAIL, LOGGED_IN, NEW_USER, GUEST, FACEBOOK_LOGIN,
                FACEBOOK_TOKEN, FACEBOOK_USER_ID);
    }

    // ---- city, country and the place to search ----

    /** The last city chosen, with its country; null before any. */
    public static City getSavedCity(Context context) {
        // Only saveCity writes this key, so the stored object is always a City or absent.
        return (City) getObject(context, SAVED_CITY);
    }

    /** Null forgets the city. */
    public static void saveCity(Context context, City city) {
        putObject(context, SAVED_CITY, city);
    }

    /** The last country saved, with the cities loaded for it; null before any. */
    public static Country getSavedCountry(Context context) {
        return (Country) getObject(context, SAVED_COUNTRY);
    }

    public static void saveCountry(Context context, Country country) {
        putObject(context, SAVED_COUNTRY, country);
    }

    private static boolean isLocationSource(Context context, String source) {
        // Calling equals on the constant makes an absent source read as false instead of throwing.
        return source.equals(preferences(context).getString(LOCATION_SOURCE, null));
    }

    /**
     * The list is searched for one place at a time: choosing one source drops the others, and
     * dropping a source that is not the current one changes nothing.
     */
    private static void setLocationSource(Context context, String source, boolean chosen) {
        // Setting a source overwrites any other. Example: after setUseGpsLocation(true) and then
        // setAreaId(5) the source is "area"; a later setUseGpsLocation(false) finds "area", not
        // "gps", and changes nothing.
        if (chosen) {
            putString(context, LOCATION_SOURCE, source);
        } else if (isLocationSource(context, source)) {
            remove(context, LOCATION_SOURCE);
        }
    }

    /** Whether the list is searched for the device's position. */
    public static boolean isUsingCurrentLocation(Context context) {
        return isLocationSource(context, SOURCE_GPS);
    }

    public static void setUseGpsLocation(Context context, boolean useGps) {
        setLocationSource(context, SOURCE_GPS, useGps);
    }

    /** Whether the list is searched for a street found by an address search. */
    public static boolean isStreetSelected(Context context) {
        return isLocationSource(context, SOURCE_STREET);
    }

    public static void setAddressFound(Context context, boolean found) {
        setLocationSource(context, SOURCE_STREET, found);
    }

    /** The street found by the last address search. */
    public static void saveAddress(Context context, Address address) {
        // Only stores the street; setAddressFound is what makes it the search source.
        putObject(context, FOUND_ADDRESS, address);
    }

    /** "Direct" for a single result taken as is, "Multiple" for one picked from a list. */
    public static void setAddressSelectionType(Context context, String type) {
        putString(context, ADDRESS_SELECTION_TYPE, type);
    }

    /** Whether the list is searched for one of the user's saved addresses. */
    public static boolean isAddressSelected(Context context) {
        return isLocationSource(context, SOURCE_ADDRESS);
    }

    /** The saved address searched for, or null. */
    public static Address2 getSelectedAddress(Context context) {
        return (Address2) getObject(context, SELECTED_ADDRESS);
    }

    /** Chooses a saved address to search for; null drops the choice. */
    public static void saveSelectedAddress(Context context, Address2 address) {
        // The object is stored first, then the source: null removes the object, and the source is
        // dropped only if a saved address was current.
        putObject(context, SELECTED_ADDRESS, address);
        setLocationSource(context, SOURCE_ADDRESS, address != null);
    }

    public static void clearAddressSelection(Context context) {
        saveSelectedAddress(context, null);
    }

    /** Set when the saved address was chosen for being near the device, not by the user. */
    public static void setNearbyAddressSelected(Context context, boolean nearby) {
        putBoolean(context, NEARBY_ADDRESS_SELECTED, nearby);
    }

    /** Whether the list is searched for an area of the city. */
    public static boolean isAreaSelected(Context context) {
        return isLocationSource(context, SOURCE_AREA);
    }

    /** The area searched for, -1 for none. */
    public static long getAreaId(Context context) {
        // -1 means no area is stored.
        return preferences(context).getLong(AREA_ID, -1L);
    }

    /** Chooses an area to search for; -1 drops the choice. */
    public static void setAreaId(Context context, long areaId) {
        putLong(context, AREA_ID, areaId);
        // setAreaId(-1) stores -1 and drops the area source if it was current; any other id makes
        // the area the source.
        setLocationSource(context, SOURCE_AREA, areaId != -1L);
    }

    /** The area chosen, as the screen that picks areas stored it; null before any. */
    public static Area getSelectedArea(Context context) {
        return (Area) getObject(context, SELECTED_AREA);
    }

    public static void saveSelectedArea(Context context, Area area) {
        putObject(context, SELECTED_AREA, area);
    }

    /** The device's last position, latitude first, as text; null before any. */
    public static Tuple<String, String> getGpsLocation(Context context) {
        String latitude = preferences(context).getString(GPS_LATITUDE, null);
        String longitude = preferences(context).getString(GPS_LONGITUDE, null);
        // A position is returned only when both halves are stored.
        return latitude == null || longitude == null ? null : new Tuple<String, String>(latitude, longitude);
    }

    public static void saveGpsLocation(Context context, String latitude, String longitude) {
        // One editor writes both halves together, so they are never saved apart.
        preferences(context).edit().putString(GPS_LATITUDE, latitude).putString(GPS_LONGITUDE, longitude).apply();
    }

    /** The text last typed in the address search for a country ("uy", "br"...), "" if none. */
    public static String getLastAddress(Context context, String countryCode) {
        // One entry per country, so text typed for "uy" is not shown for "br".
        return preferences(context).getString(LAST_ADDRESS + countryCode, "");
    }

    public static void saveLastAddress(Context context, String text, String countryCode) {
        putString(context, LAST_ADDRESS + countryCode, text);
    }

    /** Set whenever the home list is created; the next new intent reloads it once. */
    public static boolean isReloadPending(Context context) {
        // False until set.
        return preferences(context).getBoolean(RELOAD_PENDING, false);
    }

    public static void setReloadPending(Context context, boolean pending) {
        putBoolean(context, RELOAD_PENDING, pending);
    }

    /** A switch that keeps the home list from loading when it is created; off unless stored. */
    public static boolean isListLoadDisabled(Context context) {
        return preferences(context).getBoolean(LIST_LOAD_DISABLED, false);
    }

    /** The drawer entry that led to the current screen, "None" for none. */
    public static void setNavigationSource(Context context, String source) {
        putString(context, NAVIGATION_SOURCE, source);
    }

    public static void setGpsErrorCityWithArea(Context context, boolean withArea) {
        putBoolean(context, GPS_ERROR_CITY_WITH_AREA, withArea);
    }

    public static void setSearchingByAddress(Context context, boolean searching) {
        putBoolean(context, SEARCHING_BY_ADDRESS, searching);
    }

    public static void setReturningFromActivity(Context context, boolean returning) {
        putBoolean(context, RETURNING_FROM_ACTIVITY, returning);
    }

    public static void setOpenedFromIntent(Context context, boolean opened) {
        putBoolean(context, OPENED_FROM_INTENT, opened);
    }

    /** Set when the city the device is in is not the one chosen. */
    public static void setCityMismatch(Context context, boolean mismatch) {
        putBoolean(context, CITY_MISMATCH, mismatch);
    }

    // ---- orders ----

    public static void setLastOrderId(Context context, long id) {
        putLong(context, LAST_ORDER_ID, id);
    }

    public static void setLastOrderTime(Context context, long time) {
        putLong(context, LAST_ORDER_TIME, time);
    }

    public static boolean hasOrdered(Context context) {
        return preferences(context).getBoolean(HAS_ORDERED, false);
    }

    public static void setHasOrdered(Context context, boolean ordered) {
        putBoolean(context, HAS_ORDERED, ordered);
    }

    public static void setOrderPending(Context context, boolean pending) {
        putBoolean(context, ORDER_PENDING, pending);
    }

    /** The cart kept while an order is being placed; null drops it. */
    public static void setPendingCart(Context context, Cart cart) {
        putObject(context, PENDING_CART, cart);
    }

    /** When the cart was last changed, in milliseconds since the epoch; 0 for an empty cart. */
    public static void setCartTime(Context context, long time) {
        putLong(context, CART_TIME, time);
    }

    public static void setCheckoutInProgress(Context context, boolean inProgress) {
        putBoolean(context, CHECKOUT_IN_PROGRESS, inProgress);
    }

    public static void setHasSavedAddress(Context context, boolean hasSavedAddress) {
        putBoolean(context, HAS_SAVED_ADDRESS, hasSavedAddress);
    }

    /** Ends the order just placed: its cart, cart time and checkout flag. */
    public static void resetOrder(Context context) {
        // Keeps the last order's id and time and the has-ordered flag; clearOrders removes those
        // too.
        remove(context, PENDING_CART, CART_TIME, CHECKOUT_IN_PROGRESS);
    }

    /** Forgets the user's orders: the last one, whether any was placed, and any in progress. */
    public static void clearOrders(Context context) {
        // One combined removal of every order key, including the ones resetOrder clears.
        remove(context, LAST_ORDER_ID, LAST_ORDER_TIME, HAS_ORDERED, ORDER_PENDING, PENDING_CART, CART_TIME,
                CHECKOUT_IN_PROGRESS);
    }

    // ---- Twitter ----

    public static boolean isTwitterLoggedIn(Context context) {
        return preferences(context).getBoolean(TWITTER_LOGGED_IN, false);
    }

    public static void setTwitterLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, TWITTER_LOGGED_IN, loggedIn);
    }

    public static String getTwitterToken(Context context) {
        // Null until a token is stored.
        return preferences(context).getString(TWITTER_TOKEN, null);
    }

    public static void setTwitterToken(Context context, String token) {
        putString(context, TWITTER_TOKEN, token);
    }

    public static String getTwitterTokenSecret(Context context) {
        // Null until a secret is stored.
        return preferences(context).getString(TWITTER_TOKEN_SECRET, null);
    }

    public static void setTwitterTokenSecret(Context context, String secret) {
        putString(context, TWITTER_TOKEN_SECRET, secret);
    }
}
