/*
 * Task wrapper that builds a new RecoveryPasswordClient on the task's activity for each request
 * and executes it with the caller's params.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class RecoveryPasswordTask extends ServiceTask {

    public RecoveryPasswordTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return send(params);
    }

    protected RecoveryPasswordResult send(Object... params) throws Exception {
        return new RecoveryPasswordClient(activity).execute(params);
    }

}
