/*
 * Holds the cities parsed from a cities reply, on top of the common ServiceResult fields.
 */
package com.renretix.api.cities;

import com.renretix.api.ServiceResult;
import com.renretix.model.City;

import java.util.ArrayList;

/**
 * A country's cities.
 */
public class CitiesResponse extends ServiceResult {

    /**
     * Starts empty; CitiesParser only adds to it.
     */
    ArrayList<City> cities = new ArrayList<City>();

    public ArrayList<City> getCities() {
        return cities;
    }
}
