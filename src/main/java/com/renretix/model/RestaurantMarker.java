/*
 * Wraps a restaurant's position Tuple in a serializable object. The field is final and set only by
 * the constructor, which stores the given Tuple as it is.
 */
package com.renretix.model;

import com.renretix.utils.Tuple;

import java.io.Serializable;

/**
 * A restaurant's place on the map: its latitude and longitude.
 */
public class RestaurantMarker implements Serializable {

    private final Tuple<Double, Double> position;

    public RestaurantMarker(Tuple<Double, Double> position) {
        this.position = position;
    }
}
