/*
 * Task wrapper that builds a ParseTrackingClient on the task's activity for each request and
 * executes it with the caller's params, returning its TrackingData.
 */
package com.renretix.api.tracking;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;
import com.renretix.model.Session2;

public class TrackingTask extends ServiceTask {

    public TrackingTask(Activity activity, Session2 session) {
        super(activity);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return send(params);
    }

    protected TrackingData send(Object... params) throws Exception {
        return new ParseTrackingClient(activity).execute(params);
    }

}
