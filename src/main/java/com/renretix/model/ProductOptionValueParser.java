/*
 * Fills a ProductOptionValue from one JSON object: parse starts on the object's opening token,
 * sends each key's value to parseField and stops on the closing token. Only id, name and price are
 * read.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: ProductOptionValue
 */
public final class ProductOptionValueParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ProductOptionValue parse(JsonParser parser) throws IOException {
        // Built through the only constructor with empty values, so a missing name stays null and a
        // missing price stays 0. Parsing never sets selected.
        ProductOptionValue object = new ProductOptionValue(null, 0, false);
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

    public static boolean parseField(ProductOptionValue object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("price".equals(fieldName)) {
            object.price = parser.getValueAsDouble();
            return true;
        }
        return false;
    }

}
