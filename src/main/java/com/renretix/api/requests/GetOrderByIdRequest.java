/*
 * Fetches one order with a GET on the users controller; bindParams supplies the order id that
 * getAction puts in the path.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class GetOrderByIdRequest extends UserRequest<GetOrderByIdResult> {
    Long orderId = 0L;

    public GetOrderByIdRequest(Activity activity) {
        super(activity, GetOrderByIdResult.class);
        this.clientName = "GetOrderByIDClient";
    }

    @Override
    protected String getAction() {
        // Example: orderId 42 gives "myOrders/42"; without bindParams it stays "myOrders/0".
        return "myOrders/" + orderId;
    }

    @Override
    protected void bindParams(Object[] params) {
        orderId = (Long) params[0];
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
