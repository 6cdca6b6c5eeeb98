/*
 * Reads one restaurant object from a Jackson streaming parser: parse steps through the keys, and
 * parseField checks each name against the known keys in turn, storing the value and returning true
 * on the first match. Text keys keep null for a JSON null, numbers and booleans use Jackson's
 * lenient getValueAs conversions, and unknown keys and nested values are skipped. parse must begin
 * on the object's opening token and leaves the parser on its closing token.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: Restaurant
 */
public final class RestaurantParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Restaurant parse(JsonParser parser) throws IOException {
        Restaurant object = new Restaurant();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Skips any object or array under a key, since every field here is read as a scalar.
            // Without it, the loop would read that value's inner keys as the restaurant's own.
            parser.skipChildren();
        }
        return object;
    }

    /**
     * Text fields store null for a JSON null. "state" fills status, "fulfillmentType" ("DELIVERY"
     * or "PICK_UP", absent for delivery) the kind of restaurant, and the coordinates are read as
     * numbers.
     */
    public static boolean parseField(Restaurant object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            // Jackson converts a numeric string too; a null or a text that is not a number gives
            // 0.
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("categories".equals(fieldName)) {
            object.categories = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("nextOpeningTime".equals(fieldName)) {
            object.nextOpeningTime = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("deliveryTime".equals(fieldName)) {
            object.deliveryTime = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("phone".equals(fieldName)) {
            object.phone = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("link".equals(fieldName)) {
            object.link = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("logo".equals(fieldName)) {
            object.logo = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("estimatedTime".equals(fieldName)) {
            object.estimatedTime = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("orderDate".equals(fieldName)) {
            object.orderDate = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("state".equals(fieldName)) {
            // The JSON key is state, not status.
            object.status = parser.getValueAsInt();
            return true;
        }
        if ("preorder".equals(fieldName)) {
            // getValueAsBoolean gives true for true, a nonzero integer or the text "true", and
            // false otherwise, including for null.
            object.preorder = parser.getValueAsBoolean();
            return true;
        }
        if ("delivering".equals(fieldName)) {
            object.delivering = parser.getValueAsBoolean();
            return true;
        }
        if ("latitude".equals(fieldName)) {
            object.latitude = parser.getValueAsDouble();
            return true;
        }
        if ("longitude".equals(fieldName)) {
            object.longitude = parser.getValueAsDouble();
            return true;
        }
        if ("discount".equals(fieldName)) {
            // Boxed into the Integer field, so a parsed discount is never null; it is 0 when the
            // value is not numeric.
            object.discount = parser.getValueAsInt();
            return true;
        }
        if ("userDiscount".equals(fieldName)) {
            object.userDiscount = parser.getValueAsDouble();
            return true;
        }
        if ("originalDiscount".equals(fieldName)) {
            // Overwrites the -1 start value. A restaurant whose JSON has no originalDiscount keeps
            // -1.
            object.originalDiscount = parser.getValueAsDouble();
            return true;
        }
        if ("pickup".equals(fieldName)) {
            object.pickup = parser.getValueAsBoolean();
            return true;
        }
        if ("minimumOrder".equals(fieldName)) {
            object.minimumOrder = parser.getValueAsDouble();
            return true;
        }
        if ("fulfillmentType".equals(fieldName)) {
            // valueOf needs the exact constant name, DELIVERY or PICK_UP. Any other text, another
            // letter case, or a JSON null (whose text is the word null) throws
            // IllegalArgumentException, which ends the whole parse.
            object.fulfillmentType = Restaurant.FulfillmentType.valueOf(parser.getText());
            return true;
        }
        if ("pickupAmount".equals(fieldName)) {
            object.pickupAmount = parser.getValueAsDouble();
            return true;
        }
        // parse ignores this result; a key matched nowhere is simply skipped.
        return false;
    }

}
