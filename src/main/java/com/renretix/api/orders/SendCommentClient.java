/*
 * Sends a POST with a description and a rating for one order, building the action path from the
 * order id that bindParams reads from the params.
 */
package com.renretix.api.orders;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class SendCommentClient extends AbstractOrdersClient<SendCommentResult> {

    Long orderId = 0L;

    public SendCommentClient(Activity activity) {
        super(activity, SendCommentResult.class);
        this.clientName = "SendCommentClient";
    }

    @Override
    protected String getAction() {
        // With orderId 42 this gives "42/reviews"; before bindParams has run it is "0/reviews".
        return orderId + "/reviews";
    }

    @Override
    protected void bindParams(Object[] params) {
        // Params are positional: Long orderId, String comment, Integer rating; a null rating fails
        // on unboxing.
        this.orderId = (Long) params[0];
        String comment = (String) params[1];
        int rating = (Integer) params[2];

        addParam("description", comment);
        addParam("rating", rating);

    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }

}
