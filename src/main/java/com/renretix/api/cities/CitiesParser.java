/*
 * Turns a cities reply into a CitiesResponse using Jackson's streaming parser. parse walks the
 * object's keys, hands each value to parseField, then skips whatever parseField left unread.
 * parseString is the entry point for raw text and moves onto the first token before calling parse.
 */
package com.renretix.api.cities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.City;
import com.renretix.model.CityParser;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class CitiesParser {
    public static CitiesResponse parse(JsonParser parser) throws IOException {
        CitiesResponse result = new CitiesResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // After a handled array the parser sits on END_ARRAY, so this does nothing; an unknown
            // object or array value is skipped whole, so the next nextToken lands on a key or on
            // END_OBJECT.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(CitiesResponse result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            // Entries the parser returns as null are dropped; a value that is not an array adds
            // none.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    City city = CityParser.parse(parser);
                    if (city != null) result.getCities().add(city);
                }
            }
            // Returns true for every "data" key, even one whose value is not an array; parse
            // ignores the result.
            return true;
        }
        return false;
    }

    public static CitiesResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        // parse checks the current token, so the parser must be moved onto the first one before it
        // is called.
        parser.nextToken();
        return parse(parser);
    }
}
