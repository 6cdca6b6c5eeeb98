/*
 * Sends a POST to the "recoverPassword" action with one "email" param; the response carries no
 * mapped fields.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class RecoveryPasswordClient extends UserRequest<RecoveryPasswordResult> {

    public RecoveryPasswordClient(Activity activity) {
        super(activity, RecoveryPasswordResult.class);
        this.clientName = "RecoveryPasswordClient";
    }

    @Override
    protected String getAction() {
        return "recoverPassword";
    }

    @Override
    protected void bindParams(Object[] params) {
        // Only params[0] is read; any further params are ignored.
        String email = (String) params[0];
        addParam("email", email);

    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }

}
