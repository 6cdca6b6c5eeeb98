/*
 * Stand-in for Play services' FusedLocationProviderApi, handed on to android.location's
 * LocationManager: updates come from the network provider, and from GPS too for a high-accuracy
 * request; the last location is the newest the device knows of those providers.
 */
package com.google.android.gms.location;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

	/** The device listener that passes updates on to each fused listener. */
	private final Map<LocationListener, android.location.LocationListener> listeners =
			new HashMap<LocationListener, android.location.LocationListener>();

	FusedLocationProviderApi() {
	}

	private static LocationManager manager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public Location getLastLocation(GoogleApiClient client) {
		LocationManager manager = manager(client);
		Location last = null;
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime())) {
				last = location;
			}
		}
		return last;
	}

	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
		removeLocationUpdates(client, listener);
		android.location.LocationListener deviceListener = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		listeners.put(listener, deviceListener);
		LocationManager manager = manager(client);
		// Only interval reaches LocationManager and fastestInterval is never read, while the
		// library's fused provider can deliver updates as often as the fastest interval.
		manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0f, deviceListener, Looper.getMainLooper());
		if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, deviceListener, Looper.getMainLooper());
		}
	}

	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		android.location.LocationListener deviceListener = listeners.remove(listener);
		if (deviceListener != null) {
			manager(client).removeUpdates(deviceListener);
		}
	}
}
