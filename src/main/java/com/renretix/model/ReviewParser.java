/*
 * Builds a Review from one JSON object: parse walks the keys from the opening token to the closing
 * token, and parseField stores userName, description and rating, returning false for any other
 * key. Nested values under any key are skipped after each call.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: Review
 */
public final class ReviewParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Review parse(JsonParser parser) throws IOException {
        Review object = new Review();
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

    public static boolean parseField(Review object, String fieldName, JsonParser parser) throws IOException {
        if ("userName".equals(fieldName)) {
            object.userName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        } else if ("description".equals(fieldName)) {
            object.description = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        } else if ("rating".equals(fieldName)) {
            // Taken as it is: a value outside 1 to 5 is not clamped, and a non-numeric rating
            // gives 0.
            object.rating = parser.getValueAsInt();
            return true;
        }
        return false;
    }

}
