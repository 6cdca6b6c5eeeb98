/*
 * Holds the Address2 matches of a coordinates lookup, filled by CoordinatesResultParser, and turns
 * them into Address objects.
 */
package com.renretix.api.address;

import com.renretix.api.ServiceResult;
import com.renretix.model.Address;
import com.renretix.model.Address2;

import java.util.ArrayList;

/**
 * Addresses matching a street and door number in a city.
 */
public class AddressResponse extends ServiceResult {

    /**
     * Starts empty, never null, so a reply without "data" gives an empty list. getAddressList
     * returns this list itself, which is how the parser adds to it.
     */
    ArrayList<Address2> addressList = new ArrayList<Address2>();

    public ArrayList<Address2> getAddressList() {
        return addressList;
    }

    /**
     * The matches as search results, one per entry of getAddressList(), in the same order. The
     * street name is the stored street; the country code does not change them.
     */
    public ArrayList<Address> getAddresses(String countryCode) {
        ArrayList<Address> addresses = new ArrayList<Address>();
        for (Address2 address : addressList) {
            // Each Address is built from the street, number, latitude and longitude alone.
            addresses.add(new Address(address.getStreet(), address.getNumber(), address.getLatitude(), address.getLongitude()));
        }
        return addresses;
    }
}
