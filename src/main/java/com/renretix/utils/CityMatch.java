/*
 * Carries the two outcomes of NameNormalizer.matchCity; there a city is reported only together
 * with a matched country, never on its own.
 */
package com.renretix.utils;

/**
 * What a reverse-geocoded place was matched to: one of the app's countries, and within it a city.
 */
public class CityMatch {

    private final boolean country;
    private final boolean city;

    public CityMatch(boolean country, boolean city) {
        this.country = country;
        this.city = city;
    }

    public boolean hasCountry() {
        return country;
    }

    public boolean hasCity() {
        return city;
    }
}
