package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: Restaurant
 */
public final class RestaurantParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Restaurant parse(com.c.a.a.f parser) throws IOException {
        Restaurant object = new Restaurant();
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }
        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            parseField(object, fieldName, parser);
            parser.b();
        }
        return object;
    }

    public static boolean parseField(Restaurant object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("categories".equals(fieldName)) {
            object.categories = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        return false;
    }

}
