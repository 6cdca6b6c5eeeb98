package com.renretix.api.requests;

import java.io.IOException;

/**
 * Reads one JSON object into AvatarResult. Input that is not an object gives null, and fields it
 * does not know are skipped.
 */
public final class AvatarResultParser {
    public static AvatarResult parse(com.c.a.a.f parser) throws IOException {
        AvatarResult result = new AvatarResult();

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

    public static boolean parseField(AvatarResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("avatar".equals(fieldName)) {
            // A JSON null is stored as null and not read as text.
            result.avatar = parser.c() == com.c.a.a.i.VALUE_NULL ? null : parser.f();
            return true;
        }

        return false;
    }

    public static AvatarResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
