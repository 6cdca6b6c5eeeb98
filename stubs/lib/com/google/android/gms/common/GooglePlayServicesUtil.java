/*
 * Stand-in for Play services' GooglePlayServicesUtil: the device here has Play services, as the
 * stand-ins in this package are always at hand.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
