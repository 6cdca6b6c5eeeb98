/*
 * Describes a GET to polls/options. The retrying base class sends it and parses the reply into a
 * PollOptionsResponse.
 */
package com.renretix.api.options;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.RetryingApiRequest;

/**
 * GETs the answers offered by the order-confirmation poll. Takes no params.
 */
public class ConfirmationPollOptionsClient extends RetryingApiRequest<PollOptionsResponse> {

    public ConfirmationPollOptionsClient(Activity activity) {
        super(activity, PollOptionsResponse.class);
        this.clientName = "GetConfirmationPollOptionsClient";
    }

    @Override
    protected String getController() {
        return "polls";
    }

    @Override
    protected String getAction() {
        return "options";
    }

    /**
     * Empty because the request carries no params; any passed are ignored.
     */
    @Override
    protected void bindParams(Object[] params) {
    }

    @Override
    public final HttpMethod2 getMethod() {
        // final, so subclasses keep this a GET.
        return HttpMethod2.GET;
    }
}
