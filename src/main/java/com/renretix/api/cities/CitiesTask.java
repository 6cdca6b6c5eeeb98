/*
 * Background task. Its request step builds a fresh CitiesClient on the task's activity and returns
 * the parsed reply as the task's ServiceResult.
 */
package com.renretix.api.cities;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Loads a country's cities in the background.
 */
public class CitiesTask extends ServiceTask {

    public CitiesTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        // Parameters pass through unchanged to the client.
        return fetchCities(params);
    }

    /**
     * params[0] must be the country id as a Long.
     */
    protected CitiesResponse fetchCities(Object... params) throws Exception {
        return new CitiesClient(activity).execute(params);
    }
}
