/*
 * Reads one delivery zone from a JSON object with Jackson's streaming parser. parse walks the
 * object's keys and passes each value to parseField, which fills the matching field of a new
 * ZonePolygon. The parser must already be on the object's opening token, and parse leaves it on
 * the closing one.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: ZonePolygon
 */
public final class ZonePolygonParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ZonePolygon parse(JsonParser parser) throws IOException {
        ZonePolygon object = new ZonePolygon();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            // Skips a whole array or object so the caller stays in step; a scalar token is left as
            // it is.
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Moves past any nested object or array that parseField did not read, such as an
            // unknown key's value, so the next token is a key or the closing brace.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(ZonePolygon object, String fieldName, JsonParser parser) throws IOException {
        if ("coordinates".equals(fieldName)) {
            object.coordinates = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        } else if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        } else if ("minDeliveryAmount".equals(fieldName)) {
            // Jackson gives 0.0 for null or for text it cannot read as a number.
            object.minDeliveryAmount = parser.getValueAsDouble();
            return true;
        } else if ("shippingAmount".equals(fieldName)) {
            object.shippingAmount = parser.getValueAsDouble();
            return true;
        } else if ("shippingAmountIsPercentage".equals(fieldName)) {
            // False for null or for any value Jackson does not read as true.
            object.shippingAmountIsPercentage = parser.getValueAsBoolean();
            return true;
        }
        return false;
    }

}
