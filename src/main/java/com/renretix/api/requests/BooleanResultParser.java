package com.renretix.api.requests;

import java.io.IOException;

/**
 * Reads only "result" from the object and ignores every other field.
 */
public final class BooleanResultParser {
    public static BooleanResult parse(com.c.a.a.f parser) throws IOException {
        BooleanResult result = new BooleanResult();

        // Input that is not an object gives null rather than an empty result.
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

    public static boolean parseField(BooleanResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        // Only the exact name "result" is read. Any other spelling leaves the flag null.
        if ("result".equals(fieldName)) {
            result.result = parser.n();
            return true;
        }

        return false;
    }

    public static BooleanResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
