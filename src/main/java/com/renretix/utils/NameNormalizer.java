/*
 * Compares geocoder place names with the app's country and city lists after folding case and
 * accents, and reports which country and city a reverse-geocoded place belongs to, plus the city
 * name to use.
 */
package com.renretix.utils;

import com.renretix.model.City;
import com.renretix.model.Country;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Matches place names from the geocoder with the app's countries and cities, whatever their case
 * and accents.
 */
public final class NameNormalizer {

    private NameNormalizer() {
    }

    /** Lower case, without accents or surrounding blanks: " Asunción " gives "asuncion". */
    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        // NFD splits a letter such as "ó" into "o" plus a combining mark, which \p{M} then strips.
        String decomposed = Normalizer.normalize(name.trim(), Normalizer.Form.NFD);
        // Locale.ROOT keeps lower-casing independent of the device language; a Turkish locale, for
        // example, would turn "I" into a dotless "ı".
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /**
     * Matches a geocoded place. components holds, in this order, its country, city, neighbourhood,
     * sublocality and first- and second-level areas ("" where absent); locality is the city the
     * caller picked among the localities.
     * <p>
     * The country is the one whose name matches components[0]. When its cities are known, the city
     * is the first of them whose name matches the city, the locality or one of the other parts, and
     * the second value is that city's name; no match gives a country without city. When its cities
     * are not loaded yet, the city (else the locality) is taken as the city's name, to be looked up
     * once they are. The second value is null whenever no city is found.
     */
    public static Tuple<CityMatch, String> matchCity(ArrayList<String> components, ArrayList<Country> countries,
                                                    String locality) {
        Country country = null;
        for (Country candidate : countries) {
            // Every country is compared; if two names normalize alike, the later one in the list
            // is kept.
            if (normalize(candidate.getName()).equals(normalize(components.get(0)))) {
                country = candidate;
            }
        }
        if (country == null) {
            return new Tuple<CityMatch, String>(new CityMatch(false, false), null);
        }

        if (country.getCities() == null || country.getCities().isEmpty()) {
            // With no city list yet, the geocoder's city comes first and the locality is the
            // fallback; an empty or null locality then leaves found false.
            String name = components.get(1).length() > 0 ? components.get(1) : locality;
            boolean found = name != null && name.length() > 0;
            return new Tuple<CityMatch, String>(new CityMatch(true, found), found ? name : null);
        }

        ArrayList<String> names = new ArrayList<String>();
        names.add(components.get(1));
        names.add(locality);
        // Search order: city component, then locality, then neighbourhood, sublocality and the two
        // area levels.
        names.addAll(components.subList(2, components.size()));
        for (String name : names) {
            for (City city : country.getCities()) {
                // Empty names, including a null locality, are skipped, so they cannot match a city
                // whose name normalizes to "". The app's name is returned, not the geocoder's
                // spelling: locality "Sao Paulo" matching city "São Paulo" gives "São Paulo".
                if (normalize(name).length() > 0 && normalize(city.getDisplayName()).equals(normalize(name))) {
                    return new Tuple<CityMatch, String>(new CityMatch(true, true), city.getDisplayName());
                }
            }
        }
        return new Tuple<CityMatch, String>(new CityMatch(true, false), null);
    }
}
