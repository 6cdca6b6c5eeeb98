package com.renretix.api.geocoding;

import com.renretix.api.ServiceResult;

import java.util.ArrayList;

/**
 * A geocoder reply: the places found for an address or a point.
 */
public class GoogleLocationResponse extends ServiceResult {

    ArrayList<GeocodeResult> results = new ArrayList<GeocodeResult>();

    public ArrayList<GeocodeResult> getResults() {
        return results;
    }
}
