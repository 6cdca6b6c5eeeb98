package com.renretix.api.init;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null; no key is mapped.
 */
public final class CepResultParser {
    public static CepResult parse(com.c.a.a.f parser) throws IOException {
        CepResult result = new CepResult();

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

    public static boolean parseField(CepResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        return false;
    }

    public static CepResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
