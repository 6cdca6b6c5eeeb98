/*
 * Builds a menu product CartItem from one JSON object: parse walks the keys, parseField reads id,
 * name, description, price, discountable and optionsCount, and parse skips everything else, so
 * quantity, discount and options keep CartItem's defaults.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: CartItem, as a menu product
 */
public final class CartItemParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static CartItem parse(JsonParser parser) throws IOException {
        CartItem object = new CartItem();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            // Moves from the key onto its value, which parseField expects as the current token.
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Skips any nested object or array value whole so the loop resumes at the next key.
            parser.skipChildren();
        }
        return object;
    }

    /**
     * "price" fills the base price.
     */
    public static boolean parseField(CartItem object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("description".equals(fieldName)) {
            object.description = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("price".equals(fieldName)) {
            // A JSON null or non-numeric price reads as 0.0.
            object.basePrice = parser.getValueAsDouble();
            return true;
        }
        if ("discountable".equals(fieldName)) {
            // getValueAsBoolean gives true for true, a nonzero integer or the text "true", and
            // false otherwise.
            object.discountable = parser.getValueAsBoolean();
            return true;
        }
        if ("optionsCount".equals(fieldName)) {
            object.optionsCount = parser.getValueAsInt();
            return true;
        }
        return false;
    }

}
