/*
 * Background task whose request step runs AppInitClient on the task's activity. On success it
 * stores the returned access and refresh tokens through AppUtils, then hands the reply on as the
 * task's result.
 */
package com.renretix.api.init;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

import org.apache.http.HttpStatus;

/**
 * Runs the app-init call in the background and keeps the token it returns.
 */
public class ApiTokenTask extends ServiceTask {

    public ApiTokenTask(Activity activity, Session2 session) {
        super(activity);
    }

    public ApiTokenTask(Activity activity, Session2 session, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return fetchToken(params);
    }

    /**
     * Params pass through to AppInitClient. A 200 reply's access and refresh tokens are stored, so
     * every later call is authorised.
     */
    protected ApiTokenResponse fetchToken(Object... params) throws Exception {
        ApiTokenResponse response = new AppInitClient(activity).execute(params);
        // Tokens are saved only on HTTP 200; any other status returns the reply untouched and
        // leaves the stored tokens as they were.
        if (response.statusCode == HttpStatus.SC_OK) {
            // Uses the application context rather than the activity, so the save does not depend
            // on the activity being alive.
            AppUtils.saveAccessToken(activity.getApplicationContext(), response.getData().getApiToken());
            AppUtils.saveRefreshToken(activity.getApplicationContext(), response.getData().getRefreshToken());
        }
        return response;
    }
}
