package com.renretix.api.requests;

import java.io.IOException;

/**
 * Any JSON object gives an empty result and anything else gives null, since no field is read.
 */
public final class ChangeUserEmailResultParser {
    public static ChangeUserEmailResult parse(com.c.a.a.f parser) throws IOException {
        ChangeUserEmailResult result = new ChangeUserEmailResult();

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

    /**
     * Always false, so every field in the response is ignored.
     */
    public static boolean parseField(ChangeUserEmailResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {

        return false;
    }

    public static ChangeUserEmailResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
