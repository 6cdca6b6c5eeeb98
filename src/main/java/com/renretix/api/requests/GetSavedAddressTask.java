/*
 * Background task that loads saved addresses: request delegates to executeRequest, which builds a
 * fresh GetSavedAddressRequest for the task's activity and forwards the parameters.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class GetSavedAddressTask extends ServiceTask {

    public GetSavedAddressTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    protected GetSavedAddressResult executeRequest(Object... params) throws Exception {
        return new GetSavedAddressRequest(this.activity)
                .execute(params);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return executeRequest(params);
    }
}
