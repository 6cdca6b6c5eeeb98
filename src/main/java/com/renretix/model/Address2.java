/*
 * Holds a stored address as plain values that AddressParser assigns straight into the
 * package-private fields; only street and number have setters, so everything else is fixed once
 * parsed.
 */
package com.renretix.model;

import java.io.Serializable;

/**
 * A user's address as the API stores it. Filled by AddressParser; latitude and longitude keep the
 * reply's text, e.g. "-34.9".
 */
public class Address2 implements Serializable {

    /**
     * Null only when the reply had no "id" key, since the parser's getValueAsLong always gives a
     * number, 0 for a JSON null.
     */
    Long id;
    String street;
    String number;
    String latitude;
    String longitude;
    String complement;
    String cityName;
    /** The area the address lies in; only its id is known. */
    Area area;

    public Address2() {
    }

    public Long getId() {
        return id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getComplement() {
        return complement;
    }

    public String getCityName() {
        return cityName;
    }

    public Area getArea() {
        return area;
    }
}
