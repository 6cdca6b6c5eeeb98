/*
 * Streams a City out of a Jackson parser sitting on the object's opening brace, copying name,
 * addressName, id and state into its package-level fields. parse walks the field tokens and hands
 * each value to parseField, which reports whether the key was known.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: City
 */
public final class CityParser {

    public static City parse(JsonParser parser) throws IOException {
        City object = new City();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Skips a nested object or array left on the current token, including values of
            // unknown keys, so the loop resumes at the next field name.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(City object, String fieldName, JsonParser parser) throws IOException {
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("addressName".equals(fieldName)) {
            object.addressName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("id".equals(fieldName)) {
            // A JSON null or non-numeric id becomes 0, not null, so City.equals then compares that
            // city by id 0.
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("state".equals(fieldName)) {
            object.state = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        return false;
    }

}
