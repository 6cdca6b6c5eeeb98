package com.renretix;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the analytics tracker the screens send their hits to.
 */
public class RenreTix extends Application {

	private Tracker tracker;

	/**
	 * Sets up the app-wide tracker; the splash calls it once at start.
	 */
	public void initialize() {
		if (tracker == null) {
			tracker = new Tracker(getPackageName());
		}
	}

	public Tracker getTracker() {
		initialize();
		return tracker;
	}
}
