package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: IdResponse
 */
public final class IdResponseParser {

    /**
     * Returns null unless the input starts with an object. Only "id" is recognised; every other
     * key is skipped.
     */
    public static IdResponse parse(com.c.a.a.f parser) throws IOException {
        IdResponse object = new IdResponse();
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

    public static boolean parseField(IdResponse object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        return false;
    }

}
