/*
 * A lazily created singleton whose methods turn search and listing events into info log lines
 * under one tag. Each line names the session's city through cityName.
 */
package com.renretix.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renretix.model.Restaurant;
import com.renretix.model.Session2;

/**
 * Reports what helps improve the address search and the list: addresses the search did not find,
 * how many restaurants a place got, and which restaurant was opened from where. Reports go to the
 * log.
 */
public class AddressSuggester {

    private static final String TAG = "AddressSuggester";

    private static AddressSuggester instance;

    private AddressSuggester() {
    }

    /**
     * Synchronized, so two threads calling it first still share one instance.
     */
    public static synchronized AddressSuggester getInstance() {
        if (instance == null) {
            instance = new AddressSuggester();
        }
        return instance;
    }

    /** An address the search did not find in the session city. */
    public void suggestAddress(Session2 session, String address, Context context) {
        Log.i(TAG, "not found: \"" + address + "\" in " + cityName(session));
    }

    /** The number of restaurants listed for the session's place. */
    public void onResultsLoaded(Session2 session, int count, Context context) {
        // The count and the session's location are joined as text, for example "12 restaurants in
        // <city> at <location>".
        Log.i(TAG, count + " restaurants in " + cityName(session) + " at " + session.getLocation());
    }

    /** A restaurant opened from the list or the map ("Listing Link", "Map Link") at a position. */
    public void suggest(Session2 session, Activity activity, Restaurant restaurant, int position, String arrival) {
        Log.i(TAG, "opened " + restaurant.getName() + " at " + position + " from " + arrival + " in " + cityName(session));
    }

    private static String cityName(Session2 session) {
        // A session without a city logs "no city" instead of failing.
        return session.getCity() == null ? "no city" : session.getCity().getDisplayName();
    }
}
