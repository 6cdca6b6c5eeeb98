/*
 * Describes the email-change call: a POST to the users controller with action "updateEmail",
 * carrying the new email and the password taken from the task's parameters.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class ChangeUserEmailRequest extends UserRequest<ChangeUserEmailResult> {
    public ChangeUserEmailRequest(Activity activity) {
        super(activity, ChangeUserEmailResult.class);
        this.clientName = "ChangeUserEmailClient";
    }

    @Override
    protected String getAction() {
        return "updateEmail";
    }

    @Override
    protected void bindParams(Object[] params) {
        // Params must hold two Strings in this order: new email, then password.
        String newEmail = (String) params[0];
        String password = (String) params[1];

        addParam("newEmail", newEmail);
        addParam("password", password);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }
}
