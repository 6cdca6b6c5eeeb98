/*
 * Builds an Area from one JSON object by reading only "id" and "name", using the same key walk as
 * the other parsers: move to the value, let parseField read it, then skip whatever it left.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: Area
 */
public final class AreaParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Area parseArea(JsonParser parser) throws IOException {
        Area object = new Area();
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

    public static boolean parseField(Area object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            // A JSON null or non-numeric id gives 0 rather than null.
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("name".equals(fieldName)) {
            // Without the null check a JSON null would be stored as the token's text.
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        return false;
    }

}
