/*
 * Constants read by other classes: session timing, the analytics property and the Twitter client
 * settings.
 */
package com.renretix.utils;

/**
 * The app's fixed settings.
 */
public final class AppConfig {

    /** After this long away, a screen with an order in progress drops it and goes back. */
    public static final long SESSION_TIMEOUT_MINUTES = 30;
    /** After this long idle, the home list is loaded again. */
    public static final long SESSION_REFRESH_MINUTES = 30;

    /** The Google Analytics property the tracker sends to. */
    public static final String ANALYTICS_TRACKING_ID = "UA-00000000-1";

    /** The app's Twitter client, for sharing orders. */
    public static final String TWITTER_CONSUMER_KEY = "renretix-android";
    /**
     * Paired with the consumer key when the app's Twitter requests are signed.
     */
    public static final String TWITTER_CONSUMER_SECRET = "renretix-android-secret";
    /** Where Twitter sends the browser back after the user authorises the app. */
    public static final String TWITTER_CALLBACK_URL = "renretix://twitter";

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private AppConfig() {
    }
}
