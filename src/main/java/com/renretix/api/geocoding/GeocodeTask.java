/*
 * Background task whose request step sends a forward geocode. It builds a new GeocodeClient with
 * reverse off on the task's activity and returns the parsed reply as the task's result.
 */
package com.renretix.api.geocoding;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Geocodes an address in the background. Params: door number, street, then any of area, city,
 * country, state and postal code (see GeocodeClient).
 */
public class GeocodeTask extends ServiceTask {

    public GeocodeTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return geocode(params);
    }

    /**
     * Params pass through to GeocodeClient.
     */
    protected GoogleLocationResponse geocode(Object... params) throws Exception {
        // false selects the address layout in GeocodeClient.bindParams.
        return new GeocodeClient(activity, false).execute(params);
    }
}
