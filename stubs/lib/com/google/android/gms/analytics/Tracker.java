/*
 * Stand-in for Google Analytics v4's Tracker (Play services) under its real name, as some screens
 * import it; the members the others call obfuscated live in d.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker extends d {

	public Tracker(String trackingId) {
		params.put("&tid", trackingId);
	}

	public void send(Map<String, String> hit) {
		a(hit);
	}
}
