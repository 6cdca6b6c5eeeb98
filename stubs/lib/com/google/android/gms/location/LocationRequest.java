/*
 * Stand-in for Play services' LocationRequest.
 */
package com.google.android.gms.location;

public class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 100;

	long interval = 3600000L;

	long fastestInterval = 600000L;

	/** PRIORITY_BALANCED_POWER_ACCURACY, the default. */
	int priority = 102;

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}
}
