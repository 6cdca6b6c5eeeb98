package com.renretix.api.times;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class TimeFramesParser {
    public static RestaurantResponse parse(com.c.a.a.f parser) throws IOException {
        RestaurantResponse result = new RestaurantResponse();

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

    public static boolean parseField(RestaurantResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            ArrayList<String> arrayList = null;
            // A value that is not an array gives null; entries the parser returns as null are
            // dropped.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<String>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    String timeFrame = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
                    if (timeFrame != null) arrayList.add(timeFrame);
                }
            }
            result.timeFrames = arrayList;
            return true;
        }
        return false;
    }

    public static RestaurantResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
