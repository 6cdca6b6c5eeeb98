/*
 * Parses a coordinate-validation response object, handing the "result" field to
 * ValidateCoordinatesResultParser and skipping all other fields. parse steps onto each value,
 * calls parseField, then skips any object or array left unread. parseString opens a parser on a
 * string and advances to its first token before parsing.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class ValidateCoordinatesResponseParser {
    public static ValidateCoordinatesResponse parse(JsonParser parser) throws IOException {
        ValidateCoordinatesResponse result = new ValidateCoordinatesResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            result = null;
        }
        else {
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String name = parser.currentName();
                parser.nextToken();
                parseField(result, name, parser);
                parser.skipChildren();
            }
        }

        return result;
    }

    public static boolean parseField(ValidateCoordinatesResponse result, String fieldName, JsonParser parser) throws IOException {

        if ("result".equals(fieldName))
        {
            // The nested parser reads the object through to its END_OBJECT, so the skipChildren
            // that follows in parse has nothing left to skip; a value that is not an object gives
            // null.
            result.validation=ValidateCoordinatesResultParser.parse(parser);
            return true;
        }
        else
        {
            return false;
        }
    }

    public static ValidateCoordinatesResponse parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        parser.nextToken();
        return parse(parser);
    }
}
