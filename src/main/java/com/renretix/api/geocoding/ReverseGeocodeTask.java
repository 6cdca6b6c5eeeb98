/*
 * Background task whose request step builds a GeocodeClient with reverse on, so the two params go
 * out as one latlng value. It returns the parsed reply as the task's result.
 */
package com.renretix.api.geocoding;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Finds the places at a point in the background, without a progress dialog. Params: latitude and
 * longitude as text.
 */
public class ReverseGeocodeTask extends ServiceTask {

    public ReverseGeocodeTask(Activity activity) {
        super(activity);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return reverseGeocode(params);
    }

    /**
     * params must be the latitude and the longitude.
     */
    protected GoogleLocationResponse reverseGeocode(Object... params) throws Exception {
        // true selects the latlng layout; e.g. ("-23.5", "-46.6") is sent as latlng=-23.5,-46.6.
        return new GeocodeClient(activity, true).execute(params);
    }
}
