/*
 * Background task that runs the email change: request delegates to executeRequest, which builds a
 * fresh ChangeUserEmailRequest for the task's activity and passes the parameters through
 * unchanged.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class ChangeUserEmailTask extends ServiceTask {

    public ChangeUserEmailTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    protected ChangeUserEmailResult executeRequest(Object... params) throws Exception {
        return new ChangeUserEmailRequest(this.activity)
            .execute(params);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return executeRequest(params);
    }
}
