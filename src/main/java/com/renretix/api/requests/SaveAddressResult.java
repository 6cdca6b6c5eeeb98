/*
 * Holds the id of the saved address from the response; it stays null when no "id" field arrives.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

public class SaveAddressResult extends ServiceResult {
    Long addressId;

    @Override
    public String toString() {
        return "SaveAddressResult [addressResult=" + getAddressId() + "]";
    }

    public Long getAddressId() {
        return addressId;
    }
}
