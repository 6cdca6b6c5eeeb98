/*
 * Background task that runs an address delete: request delegates to executeRequest, which builds a
 * fresh DeleteAddressRequest for the task's activity and forwards the parameters.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class DeleteAddressTask extends ServiceTask {

    public DeleteAddressTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    protected DeleteAddressResult executeRequest(Object... params) throws Exception {
        return new DeleteAddressRequest(this.activity)
            .execute(params);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return executeRequest(params);
    }
}
