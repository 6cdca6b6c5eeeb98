/*
 * Builds a DELETE on the users controller whose action carries the address ids as a query string;
 * bindParams stores the ids that getAction reads.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class DeleteAddressRequest extends UserRequest<DeleteAddressResult> {

    String addressIds = "";

    public DeleteAddressRequest(Activity activity) {
        super(activity, DeleteAddressResult.class);
        this.clientName = "DeleteAddressClient";
    }

    @Override
    protected String getAction() {
        // With addressIds "5" this yields "myAddresses?addresses=5"; before bindParams it ends at
        // "=".
        return "myAddresses?addresses=" + addressIds;
    }

    @Override
    protected void bindParams(Object[] params) {
        addressIds = (String) params[0];
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.DELETE;
    }
}
