/*
 * Streams over one JSON object in the shared parser pattern and gives back a BrCitiesResult. Every
 * value is passed over by skipChildren, so the result carries nothing from the body, and only JSON
 * Jackson cannot read makes it throw.
 */
package com.renretix.api.brazil;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null; no key is mapped.
 */
public final class BrCitiesParser {
    public static BrCitiesResult parse(JsonParser parser) throws IOException {
        BrCitiesResult result = new BrCitiesResult();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        // Reads the key, steps onto its value and skips that value whole before moving to the next
        // key.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(BrCitiesResult result, String fieldName, JsonParser parser)
            throws IOException {
        // Returns false for every key, which parse ignores.
        return false;
    }

    public static BrCitiesResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        // parse needs the parser on the first token, so it is advanced once here.
        parser.nextToken();
        return parse(parser);
    }
}
