/*
 * Streaming parser for the log reply. parseString moves onto the first token and calls parse,
 * which fills a CityLookupResponse by walking the object's keys and skipping each value, since
 * parseField maps none.
 */
package com.renretix.api.log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.api.lookup.CityLookupResponse;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null; no key is mapped.
 */
public final class LogResultParser {
    public static CityLookupResponse parse(JsonParser parser) throws IOException {
        CityLookupResponse result = new CityLookupResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        // Each pass reads a key, steps onto its value and skips it whole, ending at the object's
        // END_OBJECT.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(CityLookupResponse result, String fieldName, JsonParser parser)
            throws IOException {
        // Every key counts as unknown; parse ignores the return value.
        return false;
    }

    public static CityLookupResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
