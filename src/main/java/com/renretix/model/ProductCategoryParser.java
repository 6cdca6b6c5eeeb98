/*
 * Reads one menu section: parse walks the object's keys, and parseField sets the name and
 * description and, for "products", hands each array element to CartItemParser.parse. Elements for
 * which that call returns null are dropped, so the list holds only the products that were read, in
 * their JSON order.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: ProductCategory
 */
public final class ProductCategoryParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ProductCategory parse(JsonParser parser) throws IOException {
        ProductCategory object = new ProductCategory();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            // After the products loop the parser sits on the array's end, so this does nothing
            // there; it only matters for nested values under other keys.
            parser.skipChildren();
        }
        return object;
    }

    /**
     * A "products" value that is not an array leaves the list empty.
     */
    public static boolean parseField(ProductCategory object, String fieldName, JsonParser parser) throws IOException {
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("description".equals(fieldName)) {
            object.description = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("products".equals(fieldName)) {
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                // Each pass moves onto the next element and leaves its parsing to CartItemParser,
                // which must end on that element's last token for this loop to stay in step.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    CartItem product = CartItemParser.parse(parser);
                    if (product != null) object.products.add(product);
                }
            }
            return true;
        }
        return false;
    }

}
