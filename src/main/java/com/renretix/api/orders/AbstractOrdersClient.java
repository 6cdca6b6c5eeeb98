/*
 * Base for request clients whose calls all go to the "orders" controller; subclasses supply only
 * the action, parameters and HTTP method.
 */
package com.renretix.api.orders;

import android.app.Activity;

import com.renretix.api.RetryingApiRequest;
import com.renretix.api.ServiceResult;

public abstract class AbstractOrdersClient<R extends ServiceResult> extends RetryingApiRequest<R> {

    public AbstractOrdersClient(Activity activity, Class<R> result_class) {
        super(activity, result_class);
    }

    @Override
    public final String getController() {
        return "orders";
    }
}
