/*
 * Holds the parsed init reply. AppInitResultParser fills the package-private fields directly, and
 * ApiTokenTask reads the tokens from data.
 */
package com.renretix.api.init;

import com.renretix.api.ServiceResult;
import com.renretix.model.Country;
import com.renretix.model.SystemLogin;
import com.renretix.model.User;

import java.util.ArrayList;

/**
 * App-init reply: the settings and token ("data"), the countries and, for a known device, its user.
 */
public class ApiTokenResponse extends ServiceResult {

    /**
     * Stays null when the reply has no "data" key.
     */
    SystemLogin data;
    /**
     * Starts empty, but the parser sets it to null when "countries" is not an array.
     */
    ArrayList<Country> countries = new ArrayList<Country>();
    /**
     * Stays null when the reply has no "user" key.
     */
    User user;

    public SystemLogin getData() {
        return data;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public User getUser() {
        return user;
    }
}
