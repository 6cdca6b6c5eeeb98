/*
 * Lists the user's orders with a GET to "myOrders" on the users controller, paged by offset and
 * max and filtered by country id.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class GetOrdersRequest extends UserRequest<GetOrdersResult> {
    public GetOrdersRequest(Activity activity) {
        super(activity, GetOrdersResult.class);
        this.clientName = "GetOrdersClient";
    }

    @Override
    protected String getAction() {
        return "myOrders";
    }

    @Override
    protected void bindParams(Object[] params) {
        Long countryId = (Long) params[0];
        // The Integer values are unboxed, so a null offset or max throws NullPointerException;
        // countryId is passed as a Long without unboxing.
        int offset = (Integer) params[1];
        int max = (Integer) params[2];

        addParam("countryId", countryId);
        addParam("offset", offset);
        addParam("max", max);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
