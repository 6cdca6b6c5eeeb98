/*
 * Runs an address save in the background. The update flag fixed at construction goes to every
 * SaveAddressRequest that request builds, so one task either always creates or always updates.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class SaveAddressTask extends ServiceTask {
    boolean update = false;

    public SaveAddressTask(Activity activity, boolean update, boolean showProgress) {
        super(activity, showProgress);
        this.update = update;
    }

    protected SaveAddressResult executeRequest(Object... params) throws Exception {
        return new SaveAddressRequest(this.activity, this.update)
            .execute(params);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return executeRequest(params);
    }
}
