/*
 * Stand-in for the Facebook SDK 3.x AppEventsLogger: app activation events, which go to the log
 * here.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	private AppEventsLogger() {
	}

	public static void activateApp(Context context) {
		Log.v("AppEventsLogger", "activateApp " + context.getClass().getSimpleName());
	}

	public static void deactivateApp(Context context) {
		Log.v("AppEventsLogger", "deactivateApp " + context.getClass().getSimpleName());
	}
}
