/*
 * Describes the refresh call as a POST to application/init with one refreshToken param. The
 * ApiRequest base sends it and parses the reply into an ApiTokenResponse.
 */
package com.renretix.api.init;

import android.app.Activity;

import com.renretix.api.ApiRequest;
import com.renretix.api.HttpMethod2;

/**
 * Renews the API token with the stored refresh token: execute(refreshToken). It is the app-init
 * call, sent once with no retry, so an invalid-token reply cannot start another refresh.
 */
public class TokenRefreshRequest extends ApiRequest<ApiTokenResponse> {

    public TokenRefreshRequest(Activity activity) {
        super(activity, ApiTokenResponse.class);
        // Same client name as AppInitClient, which calls the same controller and action.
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
        // params[0] is sent as given, so the caller must pass the stored refresh token there.
        addParam("refreshToken", params[0]);
    }

    @Override
    protected HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }
}
