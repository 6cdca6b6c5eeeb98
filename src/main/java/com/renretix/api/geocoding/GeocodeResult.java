/*
 * Data holder whose package-private fields are filled by GeocodeResultParser and read by
 * GoogleLocationResponse.getAddresses.
 */
package com.renretix.api.geocoding;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One place found by the geocoder, described by its address components.
 */
public class GeocodeResult implements Serializable {

    /**
     * Null after parsing when "address_components" is present but not an array.
     */
    ArrayList<AddressComponent> addressComponents = new ArrayList<AddressComponent>();
    /** The "geometry.location" coordinates as text, e.g. "-34.9". */
    String latitude;
    /**
     * Same form as latitude; stays null when the reply has no location.
     */
    String longitude;

    public ArrayList<AddressComponent> getAddressComponents() {
        return addressComponents;
    }
}
