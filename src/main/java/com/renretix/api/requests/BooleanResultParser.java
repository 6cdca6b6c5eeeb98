/*
 * Parses a boolean result from streaming JSON. parseString opens a parser on the text and advances
 * to the first token, and parse loops over the object's fields. parseField copies only the
 * "result" value, and the skipChildren call after each field passes over every other field.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class BooleanResultParser {
    public static BooleanResult parse(JsonParser parser) throws IOException {
        BooleanResult result = new BooleanResult();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(BooleanResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("result".equals(fieldName)) {
            // getValueAsBoolean yields a primitive, so a JSON null is stored as false, not null.
            result.result = parser.getValueAsBoolean();
            return true;
        }

        return false;
    }

    public static BooleanResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
