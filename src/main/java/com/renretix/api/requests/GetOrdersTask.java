/*
 * Background task that lists orders: request delegates to executeRequest, which builds a fresh
 * GetOrdersRequest for the task's activity and forwards the parameters.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class GetOrdersTask extends ServiceTask {
    public GetOrdersTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    protected GetOrdersResult executeRequest(Object... params) throws Exception {
        return new GetOrdersRequest(this.activity)
            .execute(params);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return executeRequest(params);
    }
}
