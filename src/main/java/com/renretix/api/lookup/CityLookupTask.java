/*
 * Background task whose request step sends an event report through a new LogClient on the task's
 * activity. It returns the reply as the task's result.
 */
package com.renretix.api.lookup;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;
import com.renretix.api.log.LogClient;

/**
 * Sends an event report in the background, without a progress dialog.
 */
public class CityLookupTask extends ServiceTask {

    public CityLookupTask(Activity activity) {
        super(activity);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return sendEvent(params);
    }

    /**
     * Params: the event name, the city and a detail, as LogClient takes them.
     */
    protected CityLookupResponse sendEvent(Object... params) throws Exception {
        // Params are passed on unchanged, so their order must match LogClient.bindParams: event,
        // city, detail.
        return new LogClient(activity).execute(params);
    }
}
