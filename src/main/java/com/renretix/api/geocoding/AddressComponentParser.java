/*
 * Reads one address component with Jackson's streaming parser. parse loops over the object's keys,
 * parseField copies long_name, short_name and types into the fields, and skipChildren drops any
 * value left unread. GeocodeResultParser calls parse once per entry of address_components, with
 * the parser already on the entry's first token.
 */
package com.renretix.api.geocoding;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class to parse the object type: AddressComponent
 */
public final class AddressComponentParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static AddressComponent parse(JsonParser parser) throws IOException {
        AddressComponent object = new AddressComponent();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            // Skipping the non-object value keeps the caller's array loop in step, so the next
            // token is the following entry.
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

    public static boolean parseField(AddressComponent object, String fieldName, JsonParser parser) throws IOException {
        if ("long_name".equals(fieldName)) {
            // A JSON null clears the field; any other scalar is kept as its text, e.g. 12 becomes
            // "12".
            object.longName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("short_name".equals(fieldName)) {
            object.shortName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("types".equals(fieldName)) {
            // Starts null, so a "types" value that is not an array sets the field to null,
            // replacing the initial empty list.
            ArrayList<String> arrayList = null;
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<String>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    String type = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
                    if (type != null) arrayList.add(type);
                }
            }
            object.types = arrayList;
            return true;
        }
        // Unknown keys return false; parse ignores the result and skips their values.
        return false;
    }

}
