/*
 * Stand-in for the AppsFlyer attribution SDK's AppsFlyerLib (old static API), under the obfuscated
 * names the screens call: a(Context) is sendTracking, a(Activity) onActivityResume, b(Activity)
 * onActivityPause, a(Context, String, String) sendTrackingWithEvent. No network: what would be
 * reported goes to the log.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

	private AppsFlyerLib() {
	}

	public static void a(Context context) {
		Log.v("AppsFlyer", "launch " + context.getPackageName());
	}

	public static void a(Activity activity) {
		Log.v("AppsFlyer", "resume " + activity.getClass().getSimpleName());
	}

	public static void b(Activity activity) {
		Log.v("AppsFlyer", "pause " + activity.getClass().getSimpleName());
	}

	public static void a(Context context, String eventName, String eventValue) {
		Log.v("AppsFlyer", "event " + eventName + "=" + eventValue);
	}
}
