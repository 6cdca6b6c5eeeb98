/*
 * Stand-in for an obfuscated crash-reporting SDK's start call, a(Activity). No network: no
 * reports are sent anywhere, so starting it only notes the start in the log.
 */
package com.b.a;

import android.app.Activity;
import android.util.Log;

public class d {

	private d() {
	}

	public static void a(Activity activity) {
		Log.v("CrashReporter", "started for " + activity.getPackageName());
	}
}
