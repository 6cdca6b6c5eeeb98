/*
 * Parses a restaurant search response into a RestaurantsResult, reading only the "data" array and
 * skipping other fields. parse moves onto each field's value, lets parseField handle it, then
 * skips any object or array still unread. parseString opens a parser on a string and advances to
 * its first token before parsing.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.Restaurant;

import java.io.IOException;
import java.util.ArrayList;

public final class RestaurantsParser {
    public static RestaurantsResult parse(JsonParser parser) throws IOException {
        RestaurantsResult result = new RestaurantsResult();

        // A response that is not a JSON object is skipped, and null is returned.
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
    public static boolean parseField(RestaurantsResult result, String fieldName, JsonParser parser) throws IOException {

        if ("data".equals(fieldName)) {
            ArrayList<Restaurant> arr = null;

            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arr = new ArrayList<Restaurant>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Restaurant item = com.renretix.model.RestaurantParser.parse(parser);
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            // A "data" value that is not an array leaves null here, replacing the empty list the
            // constructor made. Null items from the model parser are left out.
            result.restaurants=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static RestaurantsResult parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        parser.nextToken();
        return parse(parser);
    }
}
