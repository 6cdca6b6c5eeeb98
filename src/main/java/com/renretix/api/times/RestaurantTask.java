/*
 * Loads time frames by having request call fetchTimeFrames, which builds a new TimeFramesClient on
 * the task's activity and executes it with the params unchanged.
 */
package com.renretix.api.times;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Loads the restaurants' time frames in the background.
 */
public class RestaurantTask extends ServiceTask {

    public RestaurantTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return fetchTimeFrames(params);
    }

    /**
     * params[0] must be the country id as a Long.
     */
    protected RestaurantResponse fetchTimeFrames(Object... params) throws Exception {
        // A Long is required because TimeFramesClient casts params[0]; an Integer fails there.
        return new TimeFramesClient(activity).execute(params);
    }
}
