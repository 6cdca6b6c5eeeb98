/*
 * Describes the init call as a POST to application/init with one deviceId param. The retrying base
 * class sends it and parses the reply into an ApiTokenResponse, which ApiTokenTask uses.
 */
package com.renretix.api.init;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.RetryingApiRequest;

/**
 * Starts the app: params[0] is the device id. The reply holds the API token, the version gates, the
 * countries and the device's user, if any.
 */
public class AppInitClient extends RetryingApiRequest<ApiTokenResponse> {

    public AppInitClient(Activity activity) {
        super(activity, ApiTokenResponse.class);
        this.clientName = "ApplicationInitClient";
    }

    @Override
    protected String getController() {
        return "application";
    }

    @Override
    protected String getAction() {
        return "init";
    }

    @Override
    protected void bindParams(Object[] params) {
        // params[0] is passed as given, without a cast.
        addParam("deviceId", params[0]);
    }

    @Override
    public final HttpMethod2 getMethod() {
        // final, so subclasses cannot change the method.
        return HttpMethod2.POST;
    }
}
