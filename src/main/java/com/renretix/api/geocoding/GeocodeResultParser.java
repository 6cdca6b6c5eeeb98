/*
 * Reads one geocoder result with Jackson's streaming parser. parse loops over the object's keys,
 * and parseField fills the address components through AddressComponentParser and the coordinates
 * from a nested geometry.location object. skipChildren drops any value left unread. GeocodeParser
 * calls parse once per entry of "results", and parse ends on that entry's END_OBJECT.
 */
package com.renretix.api.geocoding;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class to parse the object type: GeocodeResult
 */
public final class GeocodeResultParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static GeocodeResult parse(JsonParser parser) throws IOException {
        GeocodeResult object = new GeocodeResult();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            // Skipping a non-object entry keeps the caller's array loop on the next entry.
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(GeocodeResult object, String fieldName, JsonParser parser) throws IOException {
        if ("address_components".equals(fieldName)) {
            ArrayList<AddressComponent> arrayList = null;
            // A value that is not an array gives null; entries the parser returns as null are
            // dropped.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<AddressComponent>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    AddressComponent component = AddressComponentParser.parse(parser);
                    if (component != null) arrayList.add(component);
                }
            }
            // Replaces the initial empty list, and with null when the value was not an array.
            object.addressComponents = arrayList;
            return true;
        }
        if ("geometry".equals(fieldName)) {
            // Only "location" {"lat", "lng"} is read; the other keys are skipped.
            if (parser.currentToken() == JsonToken.START_OBJECT) {
                // Each pass reads a key, steps to its value, reads it if it is location, then
                // skips what is left; the loop ends on geometry's own END_OBJECT.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    String geometryField = parser.currentName();
                    parser.nextToken();
                    if ("location".equals(geometryField) && parser.currentToken() == JsonToken.START_OBJECT) {
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            String coordinate = parser.currentName();
                            parser.nextToken();
                            if ("lat".equals(coordinate)) {
                                // getText keeps a number as its text, e.g. -34.9 is stored as
                                // "-34.9".
                                object.latitude = parser.getText();
                            } else if ("lng".equals(coordinate)) {
                                object.longitude = parser.getText();
                            }
                            // Skips a nested value under a coordinate key so the inner loop stays
                            // on key boundaries.
                            parser.skipChildren();
                        }
                    }
                    // After location has been read the parser is on its END_OBJECT, where this
                    // does nothing; other geometry values are skipped whole.
                    parser.skipChildren();
                }
            }
            // A geometry value that is not an object leaves the coordinates unset; parse's own
            // skipChildren then skips it.
            return true;
        }
        return false;
    }

}
