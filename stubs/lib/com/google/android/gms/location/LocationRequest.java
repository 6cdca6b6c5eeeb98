/*
 * Stand-in for Play services' LocationRequest, under the obfuscated names the screens call:
 * a(long) is setInterval, b(long) setFastestInterval, a(int) setPriority.
 */
package com.google.android.gms.location;

public class LocationRequest {

	static final int PRIORITY_HIGH_ACCURACY = 100;

	long interval = 3600000L;

	long fastestInterval = 600000L;

	/** PRIORITY_BALANCED_POWER_ACCURACY, the default. */
	int priority = 102;

	public LocationRequest a(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest b(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest a(int priority) {
		this.priority = priority;
		return this;
	}
}
