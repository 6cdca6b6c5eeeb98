/*
 * Reads an avatar result from a streaming JSON parser. parseString creates a parser and moves it
 * onto the first token. parse then walks the object's fields and hands each one to parseField,
 * which stores only an "avatar" value. parse expects the parser to already sit on START_OBJECT,
 * and it returns null for any other value.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class AvatarResultParser {
    public static AvatarResult parse(JsonParser parser) throws IOException {
        AvatarResult result = new AvatarResult();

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

    public static boolean parseField(AvatarResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("avatar".equals(fieldName)) {
            // A JSON null is kept as null instead of being read as text.
            result.avatar = parser.currentToken() == JsonToken.VALUE_NULL ? null : parser.getText();
            return true;
        }

        return false;
    }

    public static AvatarResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
