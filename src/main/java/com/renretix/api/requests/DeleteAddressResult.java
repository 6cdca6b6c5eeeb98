/*
 * Holds the address ids returned after a delete, read through getAddressIds; the list is null
 * until a parser assigns it.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

import java.util.ArrayList;

public class DeleteAddressResult extends ServiceResult {

    ArrayList<Long> addressIds;

    public ArrayList<Long> getAddressIds() {
        return addressIds;
    }

    @Override
    public String toString() {
        return "DeleteAddressResult [addressesId=" + addressIds + "]";
    }

}
