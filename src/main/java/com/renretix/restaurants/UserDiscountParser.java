/*
 * Reads a discount response object into a UserDiscountResult, taking only the numeric "discount"
 * field. parse steps to each value, calls parseField and skips any nested value left unread.
 * parseString opens a parser on a string and advances to its first token before parsing.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class UserDiscountParser {
    public static UserDiscountResult parse(JsonParser parser) throws IOException {
        UserDiscountResult result = new UserDiscountResult();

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
    public static boolean parseField(UserDiscountResult result, String fieldName, JsonParser parser) throws IOException {

        if ("discount".equals(fieldName))
        {
            // getValueAsDouble returns 0.0 for a null or non-numeric value, and converts a numeric
            // string such as "15.5" to 15.5.
            result.discount=parser.getValueAsDouble();
            return true;
        } else {
            return false;
        }
    }
    
    public static UserDiscountResult parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        parser.nextToken();
        return parse(parser);
    }
}
