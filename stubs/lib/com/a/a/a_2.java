/*
 * Stand-in for an obfuscated analytics SDK (the Amplitude 1.x static API, by its use):
 * a(Context, String) is initialize(context, apiKey), b() startSession(), c() endSession(). No
 * network: sessions go to the log.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

public class a_2 {

	private static String apiKey;

	private static long sessionStart;

	private a_2() {
	}

	public static void a(Context context, String key) {
		apiKey = key;
	}

	public static void b() {
		sessionStart = System.currentTimeMillis();
		Log.v("Analytics", "session start, key " + apiKey);
	}

	public static void c() {
		Log.v("Analytics", "session end after " + (System.currentTimeMillis() - sessionStart) + " ms, key " + apiKey);
	}
}
