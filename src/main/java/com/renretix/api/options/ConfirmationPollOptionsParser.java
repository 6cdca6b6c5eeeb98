/*
 * Reads the poll-options reply with Jackson's streaming parser into a PollOptionsResponse. parse
 * loops over the top-level keys, parseField adds each "data" entry through PollOptionParser, and
 * skipChildren drops any value left unread. parseString is the entry point for raw text.
 */
package com.renretix.api.options;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.PollOption;
import com.renretix.model.PollOptionParser;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class ConfirmationPollOptionsParser {
    public static PollOptionsResponse parse(JsonParser parser) throws IOException {
        PollOptionsResponse result = new PollOptionsResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // On a handled array the parser is at END_ARRAY and this does nothing; an unknown
            // object or array value is skipped whole.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(PollOptionsResponse result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            // Entries the parser returns as null are dropped; a value that is not an array adds
            // none.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    PollOption option = PollOptionParser.parse(parser);
                    // Adds through getPollOptions rather than setting a new list, so a repeated
                    // "data" key appends to the options already read.
                    if (option != null) result.getPollOptions().add(option);
                }
            }
            return true;
        }
        return false;
    }

    public static PollOptionsResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        // parse checks the current token, so the parser must first be moved onto it.
        parser.nextToken();
        return parse(parser);
    }
}
