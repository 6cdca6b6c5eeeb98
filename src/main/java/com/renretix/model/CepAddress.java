/*
 * Holds a CEP lookup's fields as package-private strings that CepAddressParser assigns directly;
 * getters expose the CEP, prefix, street and city.
 */
package com.renretix.model;

/**
 * A Brazilian postal-code (CEP) record, filled by CepAddressParser.
 */
public class CepAddress {

    String area;
    String city;
    String prefix;
    String street;
    String state;
    String cep;

    public CepAddress() {
    }

    public String getCep() {
        return cep;
    }

    /** The street's prefix, e.g. "Rua". */
    public String getStreetType() {
        return prefix;
    }

    public String getStreet() {
        return street;
    }

    public String getCityName() {
        return city;
    }
}
