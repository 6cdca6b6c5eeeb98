/*
 * Sets up the global image loader once per process in onCreate and creates the analytics tracker
 * either through an explicit initialize call or lazily in getTracker. getTracker is synchronized,
 * so first calls racing on different threads create a single tracker. initialize itself is not
 * synchronized and always builds a new tracker.
 */
package com.renretix;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renretix.utils.AppConfig;
import com.renretix.utils.AppUtils;

/**
 * The application: sets up the image loader the screens display images with, and holds the
 * analytics tracker every screen sends to.
 */
public class RenreTix extends Application {

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen is created, so the loader is configured before any displayImage
        // call, such as the drawer avatar's.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** One-time setup when the app starts from its launcher screen: the analytics tracker. */
    public void initialize() {
        tracker = new Tracker(AppConfig.ANALYTICS_TRACKING_ID);
    }

    /** The analytics tracker, set up on first use when the app did not start from its launcher. */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            initialize();
        }
        return tracker;
    }

    /** Drops the cart kept for an order in progress, once the order is placed. */
    public void resetCart() {
        // Storing null removes the pending cart.
        AppUtils.setPendingCart(this, null);
    }
}
