/*
 * Task wrapper that keeps the updateOnly flag from its constructor and passes it to a new
 * RegisterUpdateUserClient on each request, so the flag chooses update or registration.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class RegisterUpdateUserTask extends ServiceTask {

    boolean updateOnly = false;

    public RegisterUpdateUserTask(Activity activity, boolean updateOnly, boolean showProgress) {
        super(activity, showProgress);
        this.updateOnly = updateOnly;
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return send(params);
    }

    protected RegisterUpdateUserResult send(Object... params) throws Exception {
        return new RegisterUpdateUserClient(activity, updateOnly).execute(params);
    }

}
