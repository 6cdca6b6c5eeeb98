/*
 * Computes great-circle distances from latitude and longitude in degrees, treating the Earth as a
 * sphere of mean radius.
 */
package com.renretix.utils;

/**
 * Distances on the Earth's surface.
 */
public final class GeoUtils {

    /** The Earth's mean radius in metres. */
    private static final double EARTH_RADIUS = 6371000.0;

    private GeoUtils() {
    }

    /**
     * The great-circle (haversine) distance in metres between two points given in degrees. One
     * thousandth of a degree of latitude is about 111 m.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // a is the squared sine of half the central angle, between 0 and 1; atan2 of its roots
        // gives half that angle and stays accurate for points close together.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
