/*
 * Carries the four address parts that BrCepParser fills; the fields are package-private so the
 * parser can set them. Each part stays null when the reply leaves it out or sends JSON null.
 */
package com.renretix.api.brazil;

import com.renretix.api.ServiceResult;

/**
 * The address a Brazilian postal code (CEP) belongs to.
 */
public class CepLookupResponse extends ServiceResult {

    String city;
    /** The street type, e.g. "Rua". */
    String prefix;
    String street;
    String state;

    public String getCity() {
        return city;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getStreet() {
        return street;
    }

    public String getState() {
        return state;
    }
}
