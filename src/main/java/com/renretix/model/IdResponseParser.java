/*
 * Reads an object of the form {"id": ...} into an IdResponse, skipping every other key and nested
 * value.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: IdResponse
 */
public final class IdResponseParser {

    public static IdResponse parse(JsonParser parser) throws IOException {
        IdResponse object = new IdResponse();
        // A value that is not an object's start yields null instead of an empty IdResponse.
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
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

    public static boolean parseField(IdResponse object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            // Numeric text converts too; a null or non-numeric value leaves id at 0.
            object.id = parser.getValueAsLong();
            return true;
        }
        return false;
    }

}
