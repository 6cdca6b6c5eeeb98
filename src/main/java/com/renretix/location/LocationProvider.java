/*
 * Wraps the platform LocationManager for both network and GPS: getLastLocation picks the newest
 * cached fix, start registers this object as listener on every enabled provider, and each update
 * then goes straight to the callback until stop unregisters it. Permission failures are caught and
 * turned into null or false instead of thrown.
 */
package com.renretix.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The device's position from the platform's LocationManager, for devices without Play services:
 * updates from the network and GPS providers, passed on to a callback.
 */
public class LocationProvider implements LocationListener {

    /** Receives each position the providers report while started. */
    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    /**
     * Order sets which provider is checked first; a tie on fix time keeps the earlier one, so
     * network wins ties.
     */
    private static final String[] PROVIDERS = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};

    private final LocationManager manager;
    private final LocationCallback callback;

    public LocationProvider(Context context, LocationCallback callback) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    /** The most recent position any provider knows, or null. */
    public Location getLastLocation() {
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                Location location = manager.getLastKnownLocation(provider);
                // Newest fix wins: a network fix at time 2000 beats a GPS fix at 1500.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return last;
    }

    /**
     * Asks every enabled provider for updates. False when none is enabled or the app may not read
     * the position.
     */
    public boolean start() {
        boolean started = false;
        try {
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    // Zero interval and zero distance ask for every update the provider produces.
                    manager.requestLocationUpdates(provider, 0L, 0f, this);
                    started = true;
                }
            }
        } catch (SecurityException e) {
            // Unregisters any provider already registered earlier in the loop, so a failure
            // part-way leaves nothing listening.
            stop();
            return false;
        }
        return started;
    }

    public void stop() {
        // Removes this listener from all providers it was registered with.
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Passes each update on unfiltered; no comparison with earlier fixes is made.
        callback.onLocationReceived(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
