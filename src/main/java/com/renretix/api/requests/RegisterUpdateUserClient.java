/*
 * Serves two calls chosen by the constructor flag: with updateOnly it sends a PUT of a User's
 * profile and preference values, otherwise a POST registering a new account with credentials, a
 * device identifier and attribution data. The flag fixes both the HTTP method and how params are
 * read, so the caller must pass params in the layout that matches it.
 */
package com.renretix.api.requests;

import android.app.Activity;
import android.os.Build;

import com.renretix.api.HttpMethod2;
import com.renretix.model.User;
import com.renretix.utils.AppUtils;

import org.json.JSONObject;

public class RegisterUpdateUserClient extends UserRequest<RegisterUpdateUserResult> {

    /**
     * Set in the constructor; it selects the param layout in bindParams and the method in
     * getMethod.
     */
    boolean updateOnly = false;

    public RegisterUpdateUserClient(Activity activity, boolean updateOnly) {
        super(activity, RegisterUpdateUserResult.class);
        this.updateOnly = updateOnly;
        this.clientName = "RegisterUpdateUserClient";
    }

    @Override
    protected String getAction() {
        return "";
    }

    @Override
    protected void bindParams(Object[] params) {

        if (updateOnly) {
            // Update layout: only params[0], a User, is read, and twelve of its values are sent.
            User usr = (User) params[0];

            addParam("avatar", usr.getAvatar());
            addParam("facebookAutoShare", usr.isFacebookAutoShare());
            addParam("identityCard", usr.getIdentityCard());
            addParam("lastName", usr.getLastName());
            addParam("mobile", usr.getMobile());
            addParam("name", usr.getName());
            addParam("nickname", usr.getNickname());
            addParam("receivesSMS", usr.isReceivesSMS());
            addParam("receivesNewsletter", usr.isReceivesNewsletter());
            addParam("receivesReviewReminder", usr.isReceivesReviewReminder());
            addParam("receivesPushNewsletter", usr.isReceivesPushNewsletter());
            addParam("receivesPushReviewReminder", usr.isReceivesPushReviewReminder());

        } else {
            // Register layout, all positional: email, password, name, lastName, version, country
            // (Long), fbtoken.
            String email = (String) params[0];
            String password = (String) params[1];
            String name = (String) params[2];
            String lastname = (String) params[3];
            String version = (String) params[4];
            Long country = (Long) params[5];
            String fbtoken = (String) params[6];

            String DeviceIdentifier = "";

            try {
                // Same "|"-joined build and version string as the login call; it stays empty if
                // building it throws.
                DeviceIdentifier = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK + "|" + version;
            } catch (Exception e) {
                System.out.println(e);
            }

            com.renretix.model.payload.TrackingPayload data = new com.renretix.model.payload.TrackingPayload();
            data.attributionTracking = AppUtils.getAttributionTracking(getContext());
            data.attributionExtras = AppUtils.getAttributionExtras(getContext());

            // A failure writing the tracking JSON is printed and only "data" is left out.
            try {
                String jsonData = com.renretix.model.payload.TrackingPayloadWriter.toJson(data);
                addParam("data", new JSONObject(jsonData));
            } catch (Exception e) {
                e.printStackTrace();
            }

            addParam("name", name);
            addParam("lastName", lastname);
            addParam("email", email);
            addParam("password", password);
            addParam("deviceIdentifier", DeviceIdentifier);

            // country is sent even when null, while fbtoken is added only when it is neither null
            // nor empty.
            addParam("country", country);
            if (fbtoken != null && !fbtoken.equals(""))
                addParam("fbtoken", fbtoken);

        }

    }

    @Override
    public final HttpMethod2 getMethod() {
        return updateOnly ? HttpMethod2.PUT : HttpMethod2.POST;
    }

}
