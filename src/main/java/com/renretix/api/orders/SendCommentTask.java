/*
 * Task wrapper that, for each request, builds a fresh SendCommentClient on the task's activity and
 * executes it with the caller's params unchanged.
 */
package com.renretix.api.orders;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class SendCommentTask extends ServiceTask {

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return send(params);
    }

    public SendCommentTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    protected SendCommentResult send(Object... params) throws Exception {
        return new SendCommentClient(activity).execute(params);
    }

}
