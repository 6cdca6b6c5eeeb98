/*
 * Reads a favourite-restaurants response from streaming JSON. parseString opens a parser and steps
 * onto the first token, and parse walks the top-level object. parseField turns the "data" array
 * into Restaurant objects by handing each element to RestaurantParser. Other fields are ignored.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.Restaurant;
import com.renretix.model.RestaurantParser;

import java.io.IOException;
import java.util.ArrayList;

public final class FavoriteRestaurantsResultParser {
    public static FavoriteRestaurantsResult parse(JsonParser parser) throws IOException {
        FavoriteRestaurantsResult result = new FavoriteRestaurantsResult();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // Skips any object or array value the field handler left unread, so the next token is
            // the following field name.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(FavoriteRestaurantsResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            ArrayList<Restaurant> arrayList = null;
            // A missing "data" keeps the initial empty list, while a present but non-array "data"
            // replaces it with null.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<Restaurant>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Restaurant restaurant = RestaurantParser.parse(parser);
                    // Elements for which RestaurantParser returns null are dropped instead of
                    // stored.
                    if (restaurant != null) arrayList.add(restaurant);
                }
            }
            result.restaurants = arrayList;
            return true;
        }

        return false;
    }

    public static FavoriteRestaurantsResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
