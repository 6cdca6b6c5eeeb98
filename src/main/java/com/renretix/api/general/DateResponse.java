/*
 * Response type and its own streaming parser in one class. parseString moves onto the first token
 * and calls parse, which walks the object's keys and skips every value, because parseField maps
 * none.
 */
package com.renretix.api.general;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.api.ServiceResult;

import java.io.IOException;

/**
 * Has no fields of its own and carries only what ServiceResult holds. Reads itself from one JSON
 * object; input that is not an object gives null, and no key is mapped.
 */
public class DateResponse extends ServiceResult {

    public static DateResponse parse(JsonParser parser) throws IOException {
        DateResponse result = new DateResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        // Each pass reads a key, steps onto its value and skips it whole; the loop ends at the
        // object's END_OBJECT.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(DateResponse result, String fieldName, JsonParser parser)
            throws IOException {
        // Returning false marks every key as unknown; parse ignores the result.
        return false;
    }

    public static DateResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
