/*
 * Base for request clients whose calls go to the "tracking" controller; subclasses give the
 * action, params and method.
 */
package com.renretix.api.tracking;

import android.app.Activity;

import com.renretix.api.RetryingApiRequest;
import com.renretix.api.ServiceResult;

public abstract class AbstractTrackingClient<R extends ServiceResult> extends RetryingApiRequest<R> {

    public AbstractTrackingClient(Activity activity, Class<R> result_class) {
        super(activity, result_class);
    }

    @Override
    public final String getController() {
        return "tracking";
    }

}
