/*
 * Reads a geocoder reply with Jackson's streaming parser into a GoogleLocationResponse. parse
 * loops over the top-level keys, parseField fills results (through GeocodeResultParser) and
 * fixedLocation, and skipChildren drops any value left unread. parseString is the entry point for
 * raw text; parse itself expects the parser already on the first token.
 */
package com.renretix.api.geocoding;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class GeocodeParser {
    public static GoogleLocationResponse parse(JsonParser parser) throws IOException {
        GoogleLocationResponse result = new GoogleLocationResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // After a handled array the parser sits on END_ARRAY, so this does nothing; an unknown
            // object or array value is skipped whole, leaving the next token a key or END_OBJECT.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(GoogleLocationResponse result, String fieldName, JsonParser parser)
            throws IOException {
        if ("results".equals(fieldName)) {
            // Entries the parser returns as null are dropped; a value that is not an array adds
            // none.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Each entry's parse starts on the entry's first token and ends on its
                    // END_OBJECT, so the loop's nextToken moves to the next entry.
                    GeocodeResult geocodeResult = GeocodeResultParser.parse(parser);
                    if (geocodeResult != null) result.getResults().add(geocodeResult);
                }
            }
            return true;
        }
        if ("fixedLocation".equals(fieldName)) {
            // A JSON null stores null, which makes hasFixedLocation false; any other scalar is
            // kept as its text.
            result.setFixedLocation(parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null);
            return true;
        }
        return false;
    }

    public static GoogleLocationResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        // Moves onto the first token, which parse checks.
        parser.nextToken();
        return parse(parser);
    }
}
