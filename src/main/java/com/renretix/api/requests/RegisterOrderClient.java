/*
 * Posts a new order: params[0] is an OrderPayload and params[1] a UserPayload, each serialized by
 * its writer and sent as a JSON object under "order" and "user".
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

import org.json.JSONObject;

public class RegisterOrderClient extends UserRequest<RegisterOrderResult> {

    public RegisterOrderClient(Activity activity) {
        super(activity, RegisterOrderResult.class);
        this.clientName = "RegisterOrderClient";
    }

    @Override
    protected String getAction() {
        return "myOrders";
    }

    @Override
    protected void bindParams(Object[] params) {

        com.renretix.model.payload.OrderPayload order = (com.renretix.model.payload.OrderPayload) params[0];
        com.renretix.model.payload.UserPayload user = (com.renretix.model.payload.UserPayload) params[1];


        // Both writes share one try block, so if the order fails to serialize, the user param is
        // never added either; the error is printed and bindParams returns normally.
        try {
            String jsonData = com.renretix.model.payload.OrderPayloadWriter.toJson(order);
            addParam("order", new JSONObject(jsonData));

            String jsonData2 = com.renretix.model.payload.UserPayloadWriter.toJson(user);
            addParam("user", new JSONObject(jsonData2));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }

}
