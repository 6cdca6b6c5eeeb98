/*
 * Builds the login POST: it binds credentials, a device identifier and attribution tracking data
 * as parameters, and puts the extendedInfo flag in the action's query string.
 */
package com.renretix.api.requests;

import android.app.Activity;
import android.os.Build;

import com.renretix.api.HttpMethod2;
import com.renretix.utils.AppUtils;

import org.json.JSONObject;

public class LoginUserClient extends UserRequest<LoginUserResult> {

    private boolean extendedInfo = false;

    public LoginUserClient(Activity activity) {
        super(activity, LoginUserResult.class);
        this.clientName = "LoginUserClient";
    }

    @Override
    protected String getAction() {
        // Reads the flag that bindParams stores, so the path is "login?extendedInfo=true" only
        // after bindParams has set true; before that it reads false.
        return "login?extendedInfo=" + extendedInfo;
    }

    @Override
    protected void bindParams(Object[] params) {

        // Params are positional: username, password, fbtoken, hash, extendedInfo (a Boolean,
        // unboxed, so null throws), version, countryId.
        String username = (String) params[0];
        String password = (String) params[1];
        String fbtoken = (String) params[2];
        String hash = (String) params[3];
        extendedInfo = (Boolean) params[4];
        String version = (String) params[5];
        Long countryId = (Long) params[6];

        String DeviceIdentifier = "";
        try {
            // Joins build fields and the app version with "|", shaped
            // "<manufacturer>|<model>|<release>|<sdk>|<version>"; if building it throws, the
            // identifier stays empty.
            DeviceIdentifier = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK + "|" + version;
        } catch (Exception e) {
            System.out.println(e);
        }

        com.renretix.model.payload.TrackingPayload data = new com.renretix.model.payload.TrackingPayload();
        data.attributionTracking = AppUtils.getAttributionTracking(getContext());
        data.attributionExtras = AppUtils.getAttributionExtras(getContext());

        // If the tracking JSON cannot be written or parsed, the stack trace is printed and the
        // login goes ahead without a "data" param.
        try {
            String jsonData = com.renretix.model.payload.TrackingPayloadWriter.toJson(data);
            addParam("data", new JSONObject(jsonData));
        } catch (Exception e) {
            e.printStackTrace();
        }

        addParam("userName", username);
        addParam("password", password);
        addParam("fbtoken", fbtoken);
        addParam("hash", hash);
        addParam("deviceIdentifier", DeviceIdentifier);
        if (countryId != null) addParam("countryId", countryId);

    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }

}
