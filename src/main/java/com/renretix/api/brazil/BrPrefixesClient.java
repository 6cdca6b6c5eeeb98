/*
 * Builds the street-type request: a GET of the "prefixes" action under the "brazil" controller,
 * with a path that never changes.
 */
package com.renretix.api.brazil;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.RetryingApiRequest;

/**
 * GETs the street types (prefixes) of Brazilian addresses. Takes no params.
 */
public class BrPrefixesClient extends RetryingApiRequest<PrefixesResponse> {

    public BrPrefixesClient(Activity activity) {
        super(activity, PrefixesResponse.class);
        this.clientName = "BrPrefixesClient";
    }

    @Override
    protected String getController() {
        return "brazil";
    }

    @Override
    protected String getAction() {
        return "prefixes";
    }

    /**
     * Nothing to bind, so any params passed in are ignored.
     */
    @Override
    protected void bindParams(Object[] params) {
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
