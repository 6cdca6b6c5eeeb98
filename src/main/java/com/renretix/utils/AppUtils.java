package com.renretix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * App settings and stored values, kept in the app's shared preferences.
 */
public final class AppUtils {

    private static final String PREFERENCES = "renretix";

    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String COUNTRIES = "countries";
    private static final String COUNTRY_CODE = "country_code";
    private static final String ATTRIBUTION_TRACKING = "attribution_tracking";
    private static final String ATTRIBUTION_EXTRAS = "attribution_extras";

    private AppUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** True for a debuggable build. */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app's name: its package name without the leading "com.". */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        return packageName.substring(packageName.indexOf('.') + 1);
    }

    /**
     * The Authorization header value for the stored access token, "Bearer &lt;token&gt;", or ""
     * while there is none.
     */
    public static String getAuthorization(Context context) {
        String token = preferences(context).getString(ACCESS_TOKEN, null);
        return token == null ? "" : "Bearer " + token.trim();
    }

    public static void saveAccessToken(Context context, String token) {
        preferences(context).edit().putString(ACCESS_TOKEN, token).apply();
    }

    /** The stored refresh token, handed to the token refresh; null while there is none. */
    public static String getStoredToken(Context context) {
        return preferences(context).getString(REFRESH_TOKEN, null);
    }

    public static void saveRefreshToken(Context context, String token) {
        preferences(context).edit().putString(REFRESH_TOKEN, token).apply();
    }

    /** Stores the pairs as a JSON array of two-element arrays. */
    public static void saveLatLngs(Context context, ArrayList<LatLng> latLngs) {
        JSONArray array = new JSONArray();
        for (LatLng latLng : latLngs) {
            array.put(new JSONArray().put(latLng.getFirst()).put(latLng.getSecond()));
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
}
