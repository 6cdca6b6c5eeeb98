package com.renretix.api.address;

import com.renretix.api.ServiceResult;
import com.renretix.model.Address2;

import java.util.ArrayList;

/**
 * Addresses matching a street and door number in a city.
 */
public class AddressResponse extends ServiceResult {

    ArrayList<Address2> addressList = new ArrayList<Address2>();

    public ArrayList<Address2> getAddressList() {
        return addressList;
    }
}
