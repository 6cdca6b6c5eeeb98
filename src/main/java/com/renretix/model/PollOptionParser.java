/*
 * Builds a PollOption from one JSON object: parse walks its keys, and parseField sets id, name and
 * translatedName. The parser has to be on the object's first token when parse is called and is
 * left on its last, so a caller reading an array advances with nextToken between calls.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: PollOption
 */
public final class PollOptionParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static PollOption parse(JsonParser parser) throws IOException {
        PollOption object = new PollOption();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Leaves nothing nested unread, so a key whose value is an object or array does not
            // throw the key loop off.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(PollOption object, String fieldName, JsonParser parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("translatedName".equals(fieldName)) {
            object.translatedName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        return false;
    }

}
