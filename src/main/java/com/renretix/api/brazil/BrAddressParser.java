package com.renretix.api.brazil;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null; no key is mapped.
 */
public final class BrAddressParser {
    public static BrAddressResult parse(com.c.a.a.f parser) throws IOException {
        BrAddressResult result = new BrAddressResult();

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

    public static boolean parseField(BrAddressResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        return false;
    }

    public static BrAddressResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
