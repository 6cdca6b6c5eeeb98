/*
 * Parses a single-restaurant response object into a RestaurantResult, reading only the
 * "restaurant" field through the model-level RestaurantParser and skipping every other field.
 * parse steps to each value, calls parseField, then skips any nested value left unread.
 * parseString wraps a string in a parser and advances to its first token before parsing.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class RestaurantParser {
    public static RestaurantResult parse(JsonParser parser) throws IOException {
        RestaurantResult result = new RestaurantResult();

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

    public static boolean parseField(RestaurantResult result, String fieldName, JsonParser parser) throws IOException {
      
    	if ("restaurant".equals(fieldName))
        {        	
            // The fully qualified name is needed because this class is also called
            // RestaurantParser.
            result.restaurant=com.renretix.model.RestaurantParser.parse(parser);
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public static RestaurantResult parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        parser.nextToken();
        return parse(parser);
    }
}
