/*
 * Turns one JSON object into an OrderSummary: parse loops over the keys and passes each value to
 * parseField, which sets one of four fields or returns false for an unknown key. parse must start
 * on the object's opening token and ends on its closing one, so it can be called for each element
 * of an array.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: OrderSummary
 */
public final class OrderSummaryParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static OrderSummary parse(JsonParser parser) throws IOException {
        OrderSummary object = new OrderSummary();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Skips a nested object or array under any key, since parseField only reads scalars
            // here.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(OrderSummary object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            // Boxed into a Long; a non-numeric or null value becomes 0, not null.
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("restaurantName".equals(fieldName)) {
            object.restaurantName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("date".equals(fieldName)) {
            object.date = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("total".equals(fieldName)) {
            object.total = parser.getValueAsDouble();
            return true;
        }
        return false;
    }

}
