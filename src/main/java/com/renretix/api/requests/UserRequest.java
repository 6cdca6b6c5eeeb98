/*
 * Base for the user endpoints: it fixes the controller to "users" for every subclass and passes
 * the activity and result class up to RetryingApiRequest.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.RetryingApiRequest;
import com.renretix.api.ServiceResult;

public abstract class UserRequest<R extends ServiceResult> extends RetryingApiRequest<R> {
    public UserRequest(Activity activity, Class<R> tReturnClass) {
        super(activity, tReturnClass);
    }

    @Override
    public final String getController() {
        return "users";
    }
}
