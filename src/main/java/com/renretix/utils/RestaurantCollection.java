/*
 * Wraps one mutable list of restaurants; the list is created once and never replaced, so
 * references handed out stay current.
 */
package com.renretix.utils;

import com.renretix.model.Restaurant;

import java.util.ArrayList;

/**
 * The restaurants of one search, as the home list shows them.
 */
public class RestaurantCollection {

    private final ArrayList<Restaurant> restaurants = new ArrayList<Restaurant>();

    /** The live list: adding to it adds to the collection. */
    public ArrayList<Restaurant> getRestaurants() {
        return restaurants;
    }
}
