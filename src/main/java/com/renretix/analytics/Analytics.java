/*
 * Builds one line per screen view and writes it at verbose level under the tag Analytics. The line
 * holds the screen name and whichever of city, user, restaurant and extra are present, in that
 * fixed order. Each part is appended only when its value is not null. For example,
 * trackScreen("menu", null, null, 3) logs "screen menu, 3".
 */
package com.renretix.analytics;

import android.util.Log;

import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.utils.Tuple;

/**
 * Screen views for the app's analytics: the screen, the city and user of the session, the
 * restaurant shown and a value each screen adds (an id, the app version, a position...). Views go
 * to the log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    /** restaurant may be null; so may the session, before it exists. */
    public static void trackScreen(String screen, Session2 session, Restaurant restaurant, Object extra) {
        StringBuilder view = new StringBuilder("screen ").append(screen);
        // The city is checked as well as the session, so a session with no city yet adds nothing.
        if (session != null && session.getCity() != null) {
            view.append(", city ").append(session.getCity().getDisplayName());
        }
        if (session != null && session.getUser() != null) {
            view.append(", user ").append(session.getUser().getId());
        }
        if (restaurant != null) {
            view.append(", restaurant ").append(restaurant.getId());
        }
        // A Tuple extra is written as its two values joined by a comma, so the pair ("id", 7) adds
        // ", id,7"; any other extra uses its toString().
        if (extra instanceof Tuple) {
            Tuple<?, ?> pair = (Tuple<?, ?>) extra;
            view.append(", ").append(pair.getFirst()).append(",").append(pair.getSecond());
        } else if (extra != null) {
            view.append(", ").append(extra);
        }
        Log.v(TAG, view.toString());
    }
}
