/*
 * Holds the geocoder results and an optional fixed location, both filled by GeocodeParser. It
 * turns each result into an Address on demand.
 */
package com.renretix.api.geocoding;

import com.renretix.api.ServiceResult;
import com.renretix.model.Address;

import java.util.ArrayList;

/**
 * A geocoder reply: the places found for an address or a point.
 */
public class GoogleLocationResponse extends ServiceResult {

    /**
     * Starts empty; GeocodeParser only adds to it.
     */
    ArrayList<GeocodeResult> results = new ArrayList<GeocodeResult>();
    /**
     * "lat#lng" of a location that overrides the device's; null when the reply has none.
     */
    String fixedLocation;

    public ArrayList<GeocodeResult> getResults() {
        return results;
    }

    public String getFixedLocation() {
        return fixedLocation;
    }

    public boolean hasFixedLocation() {
        return fixedLocation != null;
    }

    public void setFixedLocation(String fixedLocation) {
        this.fixedLocation = fixedLocation;
    }

    /**
     * One address per result, in the same order: the street ("route") and door number
     * ("street_number") components and the result's coordinates. A part the result lacks is null.
     */
    public ArrayList<Address> getAddresses() {
        // Built anew on every call, so changes to the returned list do not touch the results.
        ArrayList<Address> addresses = new ArrayList<Address>();
        for (GeocodeResult result : results) {
            String street = null;
            String number = null;
            // When several components match, the last one wins; a component tagged both route and
            // street_number counts only as the street.
            for (AddressComponent component : result.getAddressComponents()) {
                if (component.getTypes().contains("route")) {
                    street = component.getLongName();
                } else if (component.getTypes().contains("street_number")) {
                    number = component.getLongName();
                }
            }
            // Coordinates are the text the parser kept, e.g. "-34.9", and are null when the result
            // had no geometry.location.
            addresses.add(new Address(street, number, result.latitude, result.longitude));
        }
        return addresses;
    }
}
