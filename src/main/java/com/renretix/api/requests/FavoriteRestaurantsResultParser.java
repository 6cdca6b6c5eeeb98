package com.renretix.api.requests;

import com.renretix.model.Restaurant;
import com.renretix.model.RestaurantParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null, and only "data" is kept.
 */
public final class FavoriteRestaurantsResultParser {
    public static FavoriteRestaurantsResult parse(com.c.a.a.f parser) throws IOException {
        FavoriteRestaurantsResult result = new FavoriteRestaurantsResult();

        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }

        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            parseField(result, fieldName, parser);
            parser.b();
        }

        return result;
    }

    public static boolean parseField(FavoriteRestaurantsResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        // "data" holds the restaurants. Any entry that RestaurantParser returns as null is
        // dropped.
        if ("data".equals(fieldName)) {
            ArrayList<Restaurant> arrayList = null;
            // A value that is not an array overwrites the empty default with null.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<Restaurant>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    Restaurant restaurant = RestaurantParser.parse(parser);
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
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
