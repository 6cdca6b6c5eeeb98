/*
 * Turns a JSON response into a ChangeUserPasswordResult. parseString creates a parser and moves it
 * to the first token, and parse requires an object there and walks its fields. parseField claims
 * none of them, so the result is an empty instance, or null when the top value is not an object.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class ChangeUserPasswordResultParser {
    public static ChangeUserPasswordResult parse(JsonParser parser) throws IOException {
        ChangeUserPasswordResult result = new ChangeUserPasswordResult();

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

    public static boolean parseField(ChangeUserPasswordResult result, String fieldName, JsonParser parser)
            throws IOException {

        // No field is recognised; the skipChildren in parse discards every value.
        return false;
    }

    public static ChangeUserPasswordResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
