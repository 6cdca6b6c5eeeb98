/*
 * Describes the time-frames request: the timeFrames action under whatever controller
 * RestaurantClientBase supplies, sent as a GET with countryId as its one parameter and its reply
 * read as a RestaurantResponse.
 */
package com.renretix.api.times;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.restaurants.RestaurantClientBase;

/**
 * GETs the time frames of a country's restaurants. params[0] is the country id as a Long.
 */
public class TimeFramesClient extends RestaurantClientBase<RestaurantResponse> {

    public TimeFramesClient(Activity activity) {
        super(activity, RestaurantResponse.class);
        this.clientName = "GetTimeFramesClient";
    }

    @Override
    protected String getAction() {
        return "timeFrames";
    }

    @Override
    protected void bindParams(Object[] params) {
        // A missing or non-Long params[0] throws here.
        addParam("countryId", (Long) params[0]);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
