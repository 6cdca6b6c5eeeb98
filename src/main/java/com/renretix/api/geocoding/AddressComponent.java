/*
 * Plain data holder filled by AddressComponentParser, which writes the package-private fields
 * directly; GoogleLocationResponse reads the types and the long name.
 */
package com.renretix.api.geocoding;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One part of a geocoded place (street, locality, country...), tagged with its types.
 */
public class AddressComponent implements Serializable {

    /**
     * Null after parsing when "types" was present but not an array.
     */
    ArrayList<String> types = new ArrayList<String>();
    String shortName;
    String longName;

    public ArrayList<String> getTypes() {
        return types;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }
}
