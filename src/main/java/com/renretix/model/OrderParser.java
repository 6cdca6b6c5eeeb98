/*
 * Reads one order object from a Jackson streaming parser into an Order, including its list of line
 * items. parse walks the object's keys and hands each value to parseField, which fills the
 * matching field or returns false, and parseField calls parseItem once per element of the "items"
 * array. Each method expects the parser to sit on the value it reads and leaves it on that value's
 * last token, so the caller's next nextToken moves past it.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: Order
 */
public final class OrderParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Order parse(JsonParser parser) throws IOException {
        Order object = new Order();
        // The caller must already have advanced onto the object's first token. On a scalar,
        // skipChildren does nothing and null is returned; an array is skipped whole.
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            // Moves from the key onto its value, which is where parseField expects the parser to
            // be.
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Skips any nested object or array that parseField left unread, e.g. an unknown key
            // holding {...}. After a scalar or a fully read items array it does nothing, so the
            // next nextToken lands on the next key.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(Order object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            // Jackson gives 0 for a null or non-numeric value rather than failing.
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("restaurantName".equals(fieldName)) {
            // getText would return the word null for a JSON null, so the token is checked first.
            object.restaurantName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("date".equals(fieldName)) {
            object.date = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("status".equals(fieldName)) {
            object.status = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("items".equals(fieldName)) {
            // An items value that is not an array adds nothing, and the outer skipChildren skips
            // it if it is an object. Items are appended with add, so a repeated items key adds to
            // the earlier ones rather than replacing them.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Order.OrderItem item = parseItem(parser);
                    if (item != null) object.items.add(item);
                }
            }
            return true;
        }
        if ("total".equals(fieldName)) {
            object.total = parser.getValueAsDouble();
            return true;
        }
        if ("reviewed".equals(fieldName)) {
            object.reviewed = parser.getValueAsBoolean();
            return true;
        }
        // False tells the caller the key is not one of Order's; parse ignores the result.
        return false;
    }

    /**
     * One element of "items": name, quantity and total are read, other keys skipped.
     */
    static Order.OrderItem parseItem(JsonParser parser) throws IOException {
        // Elements that are not objects, e.g. a bare number, yield null and are left out of the
        // list.
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        Order.OrderItem item = new Order.OrderItem();
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            if ("name".equals(fieldName)) {
                item.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            } else if ("quantity".equals(fieldName)) {
                item.quantity = parser.getValueAsInt();
            } else if ("total".equals(fieldName)) {
                item.total = parser.getValueAsDouble();
            }
            parser.skipChildren();
        }
        return item;
    }

}
