/*
 * Loads the user's saved addresses with a GET to "myAddresses" on the users controller, filtered
 * by the country id given as the first parameter.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class GetSavedAddressRequest extends UserRequest<GetSavedAddressResult> {
    public GetSavedAddressRequest(Activity activity) {
        super(activity, GetSavedAddressResult.class);
        this.clientName = "GetSavedAddressClient";
    }

    @Override
    protected String getAction() {
        return "myAddresses";
    }

    @Override
    protected void bindParams(Object[] params) {
        // Only params[0] is read; further entries are ignored.
        Long countryId = (Long) params[0];

        addParam("countryId", countryId);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
