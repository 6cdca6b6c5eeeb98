/*
 * Describes the password-change call, sent as a POST to the users controller with action
 * "updatePassword" and the new and old passwords as parameters.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class ChangeUserPasswordRequest extends UserRequest<ChangeUserPasswordResult> {
    public ChangeUserPasswordRequest(Activity activity) {
        super(activity, ChangeUserPasswordResult.class);
        this.clientName = "ChangeUserPasswordClient";
    }

    @Override
    protected String getAction() {
        return "updatePassword";
    }

    @Override
    protected void bindParams(Object[] params) {
        // Order matters: params[0] is the new password and params[1] the old one, and a non-String
        // value throws ClassCastException.
        String newPassword = (String) params[0];
        String oldPassword = (String) params[1];

        addParam("newPassword", newPassword);
        addParam("oldPassword", oldPassword);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }
}
