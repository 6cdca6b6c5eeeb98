package com.renretix.model;

/**
 * A Brazilian postal-code (CEP) record, filled by AddressParser2.
 */
public class Address3 {

    String area;
    String city;
    String prefix;
    String street;
    String state;
    String cep;

    public Address3() {
    }
}
