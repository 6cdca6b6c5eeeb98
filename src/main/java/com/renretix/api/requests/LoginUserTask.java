/*
 * Runs the login client, then drops results that lack a usable user id before returning them.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class LoginUserTask extends ServiceTask {

    public LoginUserTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return sendAndValidate(params);
    }

    protected LoginUserResult sendAndValidate(Object... params) throws Exception {
        LoginUserResult ret = new LoginUserClient(activity).execute(params);

        // no result, or a returned user with id 0, counts as a failed login
        if ((ret == null || ret.getUser() == null || ret.getUser().getId() == 0) && (ret == null || ret.getUser() != null)) {
            ret = null;
        }
        return ret;
    }

}
