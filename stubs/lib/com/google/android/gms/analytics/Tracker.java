/*
 * Stand-in for Google Analytics v4's Tracker (Play services). No network: a hit is put together as
 * the real tracker does and written to the log.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

public class Tracker {

	/** Parameters sent with every hit (tracking id, screen name). */
	final Map<String, String> params = new HashMap<String, String>();

	public Tracker(String trackingId) {
		params.put("&tid", trackingId);
	}

	/**
	 * Sets the screen name sent with the following hits.
	 */
	public void setScreenName(String screenName) {
		params.put("&cd", screenName);
	}

	/**
	 * Sends a hit: the tracker's parameters, overridden by the hit's own.
	 */
	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(params);
		sent.putAll(hit);
		Log.v("GAv4", "hit " + sent);
	}
}
