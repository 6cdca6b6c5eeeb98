/*
 * Builds a display name for each geocoding result from its address components, pairing a
 * neighbourhood-level area with the locality so that results sharing a street can be told apart in
 * a picker.
 */
package com.renretix.utils;

import com.renretix.api.geocoding.AddressComponent;
import com.renretix.api.geocoding.GeocodeResult;

import java.util.ArrayList;

/**
 * Names that tell apart the places an address search found, e.g. the same street in two
 * neighbourhoods.
 */
public final class LocationMatcher {

    private LocationMatcher() {
    }

    /**
     * One name per result, in order: its neighbourhood (in Brazil, "br", its sublocality, the
     * bairro, comes first) followed by its locality, as "Pocitos, Montevideo". A result with
     * neither gives "".
     */
    public static ArrayList<String> matchLocationNames(ArrayList<GeocodeResult> results, String countryCode) {
        String[] areaTypes = "br".equals(countryCode)
                ? new String[] {"sublocality", "neighborhood"}
                : new String[] {"neighborhood", "sublocality"};
        ArrayList<String> names = new ArrayList<String>();
        for (GeocodeResult result : results) {
            String area = null;
            String locality = null;
            // Types are the outer loop, so preference follows areaTypes and not component order:
            // outside Brazil, a neighbourhood listed after a sublocality still wins.
            for (String type : areaTypes) {
                for (AddressComponent component : result.getAddressComponents()) {
                    if (area == null && component.getTypes().contains(type)) {
                        area = component.getLongName();
                    }
                }
            }
            for (AddressComponent component : result.getAddressComponents()) {
                // The first component typed locality is kept; later ones are ignored.
                if (locality == null && component.getTypes().contains("locality")) {
                    locality = component.getLongName();
                }
            }
            // Equal names are shown once: area "Centro" and locality "Centro" give "Centro", not
            // "Centro, Centro"; the comparison is exact and case-sensitive.
            if (area != null && locality != null && !area.equals(locality)) {
                names.add(area + ", " + locality);
            } else {
                names.add(area != null ? area : locality != null ? locality : "");
            }
        }
        return names;
    }
}
