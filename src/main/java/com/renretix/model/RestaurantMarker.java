package com.renretix.model;

import com.renretix.utils.LatLng;

import java.io.Serializable;

/**
 * A restaurant's place on the map: its latitude and longitude.
 */
public class RestaurantMarker implements Serializable {

    private final LatLng<Double, Double> position;

    public RestaurantMarker(LatLng<Double, Double> position) {
        this.position = position;
    }
}
