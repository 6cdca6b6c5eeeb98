package com.renretix.api.brazil;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class BrCepParser {
    public static CepLookupResponse parse(com.c.a.a.f parser) throws IOException {
        CepLookupResponse result = new CepLookupResponse();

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

    public static boolean parseField(CepLookupResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("city".equals(fieldName)) {
            result.city = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("prefix".equals(fieldName)) {
            result.prefix = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("street".equals(fieldName)) {
            result.street = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("state".equals(fieldName)) {
            result.state = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        return false;
    }

    public static CepLookupResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
