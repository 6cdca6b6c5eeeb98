/*
 * Holds the restaurants from a favourites response; the list starts empty, but the parser may
 * replace it, including with null.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;
import com.renretix.model.Restaurant;

import java.util.ArrayList;

public class FavoriteRestaurantsResult extends ServiceResult {

    ArrayList<Restaurant> restaurants = new ArrayList<Restaurant>();

    @Override
    public String toString() {
        return "GetFavoriteRestaurantsResult [restaurants=" + restaurants
                + "]";
    }

}
