/*
 * Runs a CoordinatesClient request through ServiceTask. request passes its params straight to
 * lookupAddress, which builds a client on the task's activity and returns the AddressResponse it
 * fetches.
 */
package com.renretix.api.address;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/**
 * Looks up a street and door number in the background.
 */
public class AddressLookupTask extends ServiceTask {

    public AddressLookupTask(Activity activity, boolean showProgress) {
        super(activity, showProgress);
    }

    @Override
    protected ServiceResult request(Object... params) throws Exception {
        return lookupAddress(params);
    }

    /**
     * Params: country id, city id and the Address2 to look up.
     */
    protected AddressResponse lookupAddress(Object... params) throws Exception {
        // Builds a new client for each call, since CoordinatesClient keeps the city id of its last
        // params in a field.
        return new CoordinatesClient(activity).execute(params);
    }
}
