/*
 * Holds one address search result as plain values: the constructor takes street, number and
 * coordinates, the location name and postal code are set afterwards, and streetType has no setter,
 * so it stays null unless same-package code assigns the field.
 */
package com.renretix.model;

import java.io.Serializable;

/**
 * An address found by an address search, ready to deliver to. Coordinates are kept as text.
 */
public class Address implements Serializable {

    /**
     * Fields are package-private, so same-package code can assign them without setters.
     */
    String streetName;
    String streetType;
    String number;
    String latitude;
    String longitude;
    /** Tells apart places with the same street name, e.g. the neighbourhood. */
    String locationName;
    String postalCode;

    public Address(String streetName, String number, String latitude, String longitude) {
        this.streetName = streetName;
        this.number = number;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetType() {
        return streetType;
    }

    public String getNumber() {
        return number;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String toString() {
        // Leaves out streetType, locationName and postalCode, so two addresses that differ only
        // there print alike.
        return "Address [streetName=" + streetName + ", number=" + number + ", latitude=" + latitude
                + ", longitude=" + longitude + "]";
    }
}
