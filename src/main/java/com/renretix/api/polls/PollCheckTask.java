/*
 * Sends a poll answer by having ServiceTask's request call sendAnswer, which builds a new
 * InsertPollClient on the task's activity and executes it with the params unchanged.
 */
package com.renretix.api.polls;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Sends a poll answer in the background.
 */
public class PollCheckTask extends ServiceTask {

    public PollCheckTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return sendAnswer(params);
    }

    /**
     * params[0] must be the chosen poll option id.
     */
    protected PollCheckResponse sendAnswer(Object... params) throws Exception {
        // Overriding sendAnswer changes what request returns without touching request itself.
        return new InsertPollClient(activity).execute(params);
    }
}
