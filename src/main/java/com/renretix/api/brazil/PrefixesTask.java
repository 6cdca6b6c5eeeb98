/*
 * Runs a BrPrefixesClient through ServiceTask. request passes its params to fetchPrefixes, which
 * builds a client on the task's activity and returns the PrefixesResponse it fetches; the client
 * ignores those params.
 */
package com.renretix.api.brazil;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Loads the Brazilian street types in the background.
 */
public class PrefixesTask extends ServiceTask {

    public PrefixesTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return fetchPrefixes(params);
    }

    /**
     * Takes no params.
     */
    protected PrefixesResponse fetchPrefixes(Object... params) throws Exception {
        return new BrPrefixesClient(activity).execute(params);
    }
}
