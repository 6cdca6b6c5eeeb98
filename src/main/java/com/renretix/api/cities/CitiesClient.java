/*
 * Describes the cities request for the base client. The base client builds the call from
 * getAction, bindParams and getMethod, and parses the reply into a CitiesResponse.
 */
package com.renretix.api.cities;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.network.cities.CitiesBaseClient;

/**
 * GETs a country's cities (on the v2 API). params[0] is the country id as a Long.
 */
public class CitiesClient extends CitiesBaseClient<CitiesResponse> {

    public CitiesClient(Activity activity) {
        super(activity, CitiesResponse.class);
        this.clientName = "GetCitiesClient";
    }

    @Override
    protected String getAction() {
        return "";
    }

    @Override
    protected void bindParams(Object[] params) {
        // Casts params[0] to Long, so a missing or non-Long id throws before anything is sent.
        addParam("countryId", (Long) params[0]);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
