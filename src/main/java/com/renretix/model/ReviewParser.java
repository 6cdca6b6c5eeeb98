package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: Review
 */
public final class ReviewParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Review parse(com.c.a.a.f parser) throws IOException {
        Review object = new Review();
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

    public static boolean parseField(Review object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("userName".equals(fieldName)) {
            object.userName = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        } else if ("description".equals(fieldName)) {
            object.description = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        } else if ("rating".equals(fieldName)) {
            object.rating = parser.k();
            return true;
        }
        return false;
    }

}
