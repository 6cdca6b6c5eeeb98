package com.renretix.model;

import java.io.Serializable;

/**
 * Filled by AddressParser.
 */
public class Address2 implements Serializable {

    public Address2() {
    }
}
