/*
 * Reads a CEP lookup reply into a CepLookupResponse by streaming over one JSON object. parse walks
 * the keys, and parseField copies the "city", "prefix", "street" and "state" values as text into
 * the response's fields.
 */
package com.renretix.api.brazil;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class BrCepParser {
    public static CepLookupResponse parse(JsonParser parser) throws IOException {
        CepLookupResponse result = new CepLookupResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        // Each key overwrites its field, so a key that appears twice keeps its last value.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(CepLookupResponse result, String fieldName, JsonParser parser)
            throws IOException {
        if ("city".equals(fieldName)) {
            // A JSON null leaves the field null; any other scalar is kept as its text, so the
            // number 5 becomes "5".
            result.city = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("prefix".equals(fieldName)) {
            result.prefix = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("street".equals(fieldName)) {
            result.street = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("state".equals(fieldName)) {
            result.state = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        // Unknown keys return false and are left to skipChildren in parse, so extra fields in the
        // reply do not stop parsing.
        return false;
    }

    public static CepLookupResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
