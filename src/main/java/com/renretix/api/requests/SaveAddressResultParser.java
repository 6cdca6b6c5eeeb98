/*
 * Parses a save-address response. parseString creates a parser positioned on the first token, and
 * parse walks the object's fields. parseField keeps only "id" as the address id. Empty content
 * leaves no first token, so parse returns null.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class SaveAddressResultParser {
    public static SaveAddressResult parse(JsonParser parser) throws IOException {
        SaveAddressResult result = new SaveAddressResult();

        // A value that is not an object is skipped and yields no result
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(SaveAddressResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("id".equals(fieldName)) {
            // getValueAsLong returns a primitive, so an id that cannot be read as a number becomes
            // 0, not null.
            result.addressId = parser.getValueAsLong();
            return true;
        }

        return false;
    }

    public static SaveAddressResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
