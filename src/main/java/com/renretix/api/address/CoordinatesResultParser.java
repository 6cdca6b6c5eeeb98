/*
 * Turns a JSON reply into an AddressResponse by streaming over the top-level object with Jackson.
 * parse walks each key, parseField reads the "data" array into Address2 values through
 * AddressParser, and parseString wraps a raw string.
 */
package com.renretix.api.address;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.Address2;
import com.renretix.model.AddressParser;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class CoordinatesResultParser {
    public static AddressResponse parse(JsonParser parser) throws IOException {
        AddressResponse result = new AddressResponse();

        // skipChildren moves past an array or object that is not the expected object, so a caller
        // reading a larger document carries on after it.
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            // Steps onto the value. After parseField, skipChildren passes over any object or array
            // it did not read, so unknown keys are skipped whole.
            parser.nextToken();
            parseField(result, fieldName, parser);
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(AddressResponse result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            // Entries the parser returns as null are dropped; a value that is not an array adds
            // none.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                // AddressParser.parse starts on each element's first token and must leave the
                // parser on that element's last token for this loop to stay in step.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Address2 address = AddressParser.parse(parser);
                    if (address != null) result.getAddressList().add(address);
                }
            }
            // Returns true once "data" is handled, even when it was not an array; parse ignores
            // the return value.
            return true;
        }
        return false;
    }

    public static AddressResponse parseString(String content)
            throws IOException {
        // Moves the parser onto the first token, because parse expects the current token to be the
        // object's start; content with no tokens therefore gives null.
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
