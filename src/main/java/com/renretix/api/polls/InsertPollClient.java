/*
 * Describes the request that records a poll answer: the polls controller with an empty action,
 * sent as a POST with pollOptionId as its one parameter, and its reply read as a
 * PollCheckResponse.
 */
package com.renretix.api.polls;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.RetryingApiRequest;

/**
 * Records the answer chosen in the order-confirmation poll. params[0] is the poll option id (Long).
 */
public class InsertPollClient extends RetryingApiRequest<PollCheckResponse> {

    public InsertPollClient(Activity activity) {
        super(activity, PollCheckResponse.class);
        this.clientName = "InsertPollClient";
    }

    @Override
    protected String getController() {
        return "polls";
    }

    @Override
    protected String getAction() {
        return "";
    }

    @Override
    protected void bindParams(Object[] params) {
        // params[0] must be a Long; an Integer id fails the cast and an empty array fails the
        // index.
        addParam("pollOptionId", (Long) params[0]);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }
}
