/*
 * Stand-in for the AppsFlyer attribution SDK's AppsFlyerLib (old static API). No network: what
 * would be reported goes to the log.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

	private AppsFlyerLib() {
	}

	public static void sendTracking(Context context) {
		Log.v("AppsFlyer", "launch " + context.getPackageName());
	}

	public static void onActivityResume(Activity activity) {
		Log.v("AppsFlyer", "resume " + activity.getClass().getSimpleName());
	}

	public static void onActivityPause(Activity activity) {
		Log.v("AppsFlyer", "pause " + activity.getClass().getSimpleName());
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		Log.v("AppsFlyer", "event " + eventName + "=" + eventValue);
	}
}
