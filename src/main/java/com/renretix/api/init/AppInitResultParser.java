/*
 * Reads the init reply with Jackson's streaming parser into an ApiTokenResponse. parse loops over
 * the top-level keys, parseField hands data, countries and user to their model parsers, and
 * skipChildren drops any value left unread. parseString is the entry point for raw text; parse
 * expects the parser already on the first token.
 */
package com.renretix.api.init;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.Country;
import com.renretix.model.CountryParser;
import com.renretix.model.SystemLoginParser;
import com.renretix.model.UserParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class AppInitResultParser {
    public static ApiTokenResponse parse(JsonParser parser) throws IOException {
        ApiTokenResponse result = new ApiTokenResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // For an unknown key this skips an object or array value whole; on an end token it
            // does nothing, so the next nextToken lands on a key or END_OBJECT.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(ApiTokenResponse result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            // Whatever SystemLoginParser returns is stored, null included; ApiTokenTask reads the
            // tokens from this.
            result.data = SystemLoginParser.parse(parser);
            return true;
        }
        if ("countries".equals(fieldName)) {
            ArrayList<Country> arrayList = null;
            // A value that is not an array gives null; entries the parser returns as null are
            // dropped.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<Country>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Country country = CountryParser.parse(parser);
                    if (country != null) arrayList.add(country);
                }
            }
            // Replaces the initial empty list, so a non-array value leaves countries null.
            result.countries = arrayList;
            return true;
        }
        if ("user".equals(fieldName)) {
            // Set only when the reply has a "user" key; otherwise it stays null.
            result.user = UserParser.parse(parser);
            return true;
        }
        return false;
    }

    public static ApiTokenResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
