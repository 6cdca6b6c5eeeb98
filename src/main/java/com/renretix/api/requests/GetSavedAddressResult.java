/*
 * Holds the saved addresses from a response; the parser may replace the empty starting list,
 * including with null.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;
import com.renretix.model.Address2;

import java.util.ArrayList;

public class GetSavedAddressResult extends ServiceResult {

    ArrayList<Address2> addresses = new ArrayList<Address2>();


    @Override
    public String toString() {
        return "GetSavedAddressResult [address=" + addresses + "]";
    }


	public ArrayList<Address2> getAddresses() {
		return addresses;
	}

}
