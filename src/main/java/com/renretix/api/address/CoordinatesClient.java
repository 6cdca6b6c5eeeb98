/*
 * Builds the city coordinates request. bindParams reads the params and records the city id, which
 * getAction then puts in the path; the country id, street and number go as request params. The
 * request is always a GET.
 */
package com.renretix.api.address;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.network.cities.CitiesBaseClient;
import com.renretix.model.Address2;

/**
 * GETs the addresses matching a street and door number in a city. Params: country id (Long), city
 * id (Long), and an Address2 holding the street and number.
 */
public class CoordinatesClient extends CitiesBaseClient<AddressResponse> {

    /**
     * Holds 0 until bindParams runs, so getAction builds the path from the city id of the last
     * bound params; city 12 gives "12/coordinates".
     */
    Long cityId = 0L;

    public CoordinatesClient(Activity activity) {
        super(activity, AddressResponse.class);
        this.clientName = "GetCoordinatesClient";
    }

    @Override
    protected String getAction() {
        return cityId + "/coordinates";
    }

    @Override
    protected void bindParams(Object[] params) {
        // The casts throw ClassCastException if the params are not Long, Long, Address2 in that
        // order, and a shorter array throws ArrayIndexOutOfBoundsException.
        Long countryId = (Long) params[0];
        cityId = (Long) params[1];
        Address2 address = (Address2) params[2];

        addParam("countryId", countryId);
        addParam("street", address.getStreet());
        addParam("number", address.getNumber());
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
