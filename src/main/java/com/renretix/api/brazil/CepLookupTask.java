/*
 * Runs a BrCepClient through ServiceTask. request hands its params to lookupCep, which makes a
 * client on the task's activity and returns the CepLookupResponse it fetches.
 */
package com.renretix.api.brazil;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Looks up a Brazilian postal code in the background.
 */
public class CepLookupTask extends ServiceTask {

    public CepLookupTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return lookupCep(params);
    }

    /**
     * params[0] must be the CEP.
     */
    protected CepLookupResponse lookupCep(Object... params) throws Exception {
        // Builds a new client each time, since BrCepClient keeps the CEP of its last params in a
        // field.
        return new BrCepClient(activity).execute(params);
    }
}
