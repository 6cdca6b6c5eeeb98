/*
 * Reads a product's option group from one JSON object, and each entry of its "values" array is
 * read by ProductOptionValueParser. parse steps over the keys and leaves each value to parseField.
 * selectedValues is not in the JSON and stays null. The parser must start on the opening brace and
 * is left on the closing one.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: ProductOption
 */
public final class ProductOptionParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ProductOption parse(JsonParser parser) throws IOException {
        ProductOption object = new ProductOption();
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

    /**
     * A "values" value that is not an array leaves the list empty.
     */
    public static boolean parseField(ProductOption object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("quantity".equals(fieldName)) {
            // 0 when the value is not a number, i.e. no slots; a missing key leaves the int at 0
            // too.
            object.quantity = parser.getValueAsInt();
            return true;
        }
        if ("values".equals(fieldName)) {
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                // Entries that come back null are dropped. The loop ends on the array's last
                // token, which the caller's skipChildren leaves alone.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    ProductOptionValue value = ProductOptionValueParser.parse(parser);
                    if (value != null) object.values.add(value);
                }
            }
            return true;
        }
        return false;
    }

}
