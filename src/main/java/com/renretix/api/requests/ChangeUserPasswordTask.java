/*
 * Background task that runs the password change: request delegates to executeRequest, which builds
 * a fresh ChangeUserPasswordRequest for the task's activity and passes the parameters through
 * unchanged.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class ChangeUserPasswordTask extends ServiceTask {

    public ChangeUserPasswordTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    protected ChangeUserPasswordResult executeRequest(Object... params) throws Exception {
        return new ChangeUserPasswordRequest(this.activity)
            .execute(params);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return executeRequest(params);
    }
}
