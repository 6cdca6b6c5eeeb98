/*
 * Builds an Address2 from one JSON object: parse steps through the keys, parseField matches each
 * against the known names and assigns the matching field, and parse then skips anything parseField
 * left unread. The reply's "doorNumber" key fills the number field and "area" becomes an Area
 * holding only an id.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: Address2
 */
public final class AddressParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Address2 parse(JsonParser parser) throws IOException {
        Address2 object = new Address2();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            // Moves from the key onto its value, which parseField expects as the current token.
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Skips a nested object or array left unread so the next token is the following key;
            // after a scalar it does nothing.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(Address2 object, String fieldName, JsonParser parser) throws IOException {
        // The coordinates are read as text whether the reply sends numbers or strings.
        if ("id".equals(fieldName)) {
            // getValueAsLong gives 0, not null, for a JSON null or non-numeric text.
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("street".equals(fieldName)) {
            // The null check keeps a JSON null from being stored as the token's text.
            object.street = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("doorNumber".equals(fieldName)) {
            object.number = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("latitude".equals(fieldName)) {
            object.latitude = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("longitude".equals(fieldName)) {
            object.longitude = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("complement".equals(fieldName)) {
            object.complement = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("cityName".equals(fieldName)) {
            object.cityName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        // The reply gives the area by its id alone.
        if ("area".equals(fieldName)) {
            object.area = new Area();
            // An object value here also gives id 0, and parse then skips the object.
            object.area.id = parser.getValueAsLong();
            return true;
        }
        return false;
    }

}
