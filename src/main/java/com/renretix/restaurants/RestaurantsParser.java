package com.renretix.restaurants;

import com.c.a.a.f;
import com.c.a.a.i;
import com.renretix.model.Restaurant;

import java.io.IOException;
import java.util.ArrayList;

public final class RestaurantsParser {
    public static RestaurantsResult parse(f parser) throws IOException {
        RestaurantsResult result = new RestaurantsResult();

        // Non-object input yields null instead of an empty result.
        if (parser.c() != i.START_OBJECT) {
            parser.b();
            result = null;
        }
        else {
            while (parser.a() != i.END_OBJECT) {
                String name = parser.d();
                parser.a();
                parseField(result, name, parser);
                parser.b();
            }
        }

        return result;
    }
    public static boolean parseField(RestaurantsResult result, String fieldName, f parser) throws IOException {

        if ("data".equals(fieldName)) {
            ArrayList<Restaurant> arr = null;

            // A non-array "data" sets restaurants to null, yet buildSections iterates this list,
            // so it must be an array there. Null items are dropped.
            if (parser.c() == i.START_ARRAY) {
                arr = new ArrayList<Restaurant>();
                while (parser.a() != i.END_ARRAY) {
                    Restaurant item = com.renretix.model.RestaurantParser.parse(parser);
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            result.restaurants=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static RestaurantsResult parseString(String json) throws IOException {
    	f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
