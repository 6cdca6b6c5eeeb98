/*
 * Holds a delivery address being edited as plain private fields with a getter and setter for each,
 * plus the choice lists offered for it. Setters store the given references without copying, so
 * lists are shared with the caller. Only setSecret can transform its value, and getCityByName is
 * the one lookup, searching cities by display name.
 */
package com.renretix.model;

import com.renretix.utils.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Delivery address fields and the cities available for it
 */
public class DeliveryAddress implements Serializable {

    private String street;
    private String number;
    private String complement;
    /**
     * Whether this holds plain or encrypted text depends on the last setSecret call; nothing here
     * records which.
     */
    private String secret;
    private String neighborhood;
    /**
     * Null until setCities is called.
     */
    private ArrayList<City> cities;
    private ArrayList<String> tags;
    private ArrayList<String> zones;
    /** A Brazilian address: its CEP, state, city and street prefix (e.g. "Rua"), with the lists to pick them from. */
    private String cep;
    private String state;
    /**
     * A plain name, separate from the City objects in cities; getCityByName does not read it.
     */
    private String city;
    private String prefix;
    /**
     * Choice lists for the CEP form: states to pick the state from and prefixes for the street
     * prefix.
     */
    private ArrayList<String> states;
    private ArrayList<String> prefixes;

    /**
     * Returns the stored list itself, or null before setZones.
     */
    public ArrayList<String> getZones() {
        return this.zones;
    }

    public void setZones(ArrayList<String> zones) {
        this.zones = zones;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * With encrypt true, the stored value is what StringHelper.encrypt returns. getSecret hands
     * back that stored form unchanged, so passing true for a value that was already encrypted
     * encrypts it twice.
     */
    public void setSecret(String secret, boolean encrypt) {
        if (encrypt) {
            this.secret = StringHelper.encrypt(secret);
        } else {
            // Stored as given, so a value read back from getSecret can be restored without a
            // second encryption.
            this.secret = secret;
        }
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    /**
     * Matches the display name exactly and case-sensitively, returning the first hit or null.
     * Throws NullPointerException if cities was never set.
     */
    public City getCityByName(String name) {
        for (int i = 0; i < cities.size(); i++) {
            // A null element in cities throws here; a null name matches no city, since
            // equals(null) is false, so the method returns null.
            if (cities.get(i).getDisplayName().equals(name)) {
                return cities.get(i);
            }
        }
        return null;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getState() {
        return state;
    }

    /**
     * fromCep tells a state given by a CEP lookup from one the user picked; both are stored as
     * they are.
     */
    public void setState(String state, boolean fromCep) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public ArrayList<String> getStates() {
        return states;
    }

    public void setStates(ArrayList<String> states) {
        // Like every list setter here, keeps the given list rather than a copy.
        this.states = states;
    }

    public ArrayList<String> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(ArrayList<String> prefixes) {
        this.prefixes = prefixes;
    }
}
