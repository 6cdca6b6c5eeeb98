/*
 * Runs the poll-options request through ServiceTask by building a fresh
 * ConfirmationPollOptionsClient on the task's activity and executing it with the params unchanged.
 */
package com.renretix.api.options;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Loads the order-confirmation poll's answers in the background. Takes no params.
 */
public class PollOptionsTask extends ServiceTask {

    public PollOptionsTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return new ConfirmationPollOptionsClient(activity).execute(params);
    }
}
