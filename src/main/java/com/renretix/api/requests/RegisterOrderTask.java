/*
 * Task wrapper that executes a fresh RegisterOrderClient on the task's activity with the caller's
 * params and returns its typed result.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class RegisterOrderTask extends ServiceTask {

    public RegisterOrderTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return send(params);
    }

    protected RegisterOrderResult send(Object... params) throws Exception {

        return new RegisterOrderClient(activity).execute(params);

    }

}
