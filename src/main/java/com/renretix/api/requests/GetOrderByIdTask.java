/*
 * Background task that runs an order lookup: request delegates to executeRequest, which builds a
 * fresh GetOrderByIdRequest for the task's activity and forwards the parameters.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class GetOrderByIdTask extends ServiceTask {
    public GetOrderByIdTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    protected GetOrderByIdResult executeRequest(Object... params) throws Exception {
        return new GetOrderByIdRequest(this.activity)
            .execute(params);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return executeRequest(params);
    }
}
