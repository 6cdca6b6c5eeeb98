/*
 * Creates or updates a saved address. The update flag chosen at construction picks the verb, PUT
 * or POST, and decides whether the action path ends with the address id. bindParams reads eleven
 * positional parameters, converts the coordinate strings to Double and adds each field as a
 * request parameter.
 */
package com.renretix.api.requests;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class SaveAddressRequest extends UserRequest<SaveAddressResult> {
    boolean update = false;
    /**
     * Stays 0 until bindParams runs, so an update before binding targets "myAddresses/0".
     */
    Long addressId = 0L;

    public SaveAddressRequest(Activity activity, boolean update) {
        super(activity, SaveAddressResult.class);
        this.update = update;
        this.clientName = "SaveAddressClient";
    }

    @Override
    protected String getAction() {
        // Updates address the existing entry by its id
        return update ?
                "myAddresses/" + addressId :
                "myAddresses";
    }

    @Override
    protected void bindParams(Object[] params) {
        // params[0] is read even when creating; the id reaches the path and the "id" parameter
        // only when update is true.
        addressId = (Long) params[0];
        String street = (String) params[1];
        String doorNumber = (String) params[2];
        String complement = (String) params[3];
        String strLatitude = (String) params[4];
        String strLongitude = (String) params[5];
        String phone = (String) params[6];
        Long cityId = (Long) params[7];
        String ZipCode = (String) params[8];
        String corner = (String) params[9];
        String notes = (String) params[10];

        // Coordinates fall back to 0 unless both are given
        Double latitude = 0.0;
        Double longitude= 0.0;

        if(strLatitude != null && strLongitude != null){
             // Double.valueOf throws NumberFormatException for text that is not a number, such as
             // "12,5".
             latitude = Double.valueOf(strLatitude);
             longitude = Double.valueOf(strLongitude);
        }

        if (update) {
            addParam("id", addressId);
        }

        addParam("street", street);
        addParam("doorNumber", doorNumber);
        addParam("complement", complement);
        addParam("latitude", latitude);
        addParam("longitude", longitude);
        addParam("phone", phone);
        // The city id is sent under the name "area".
        addParam("area", cityId);
        addParam("zipCode", ZipCode);
        addParam("corner", corner);
        addParam("notes", notes); 
    }

    @Override
    public final HttpMethod2 getMethod() {
        return update ? HttpMethod2.PUT : HttpMethod2.POST;
    }
}
