package com.renretix.api.brazil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class BrPrefixesParser {
    public static PrefixesResponse parse(com.c.a.a.f parser) throws IOException {
        PrefixesResponse result = new PrefixesResponse();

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

    public static boolean parseField(PrefixesResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            ArrayList<String> arrayList = null;
            // A value that is not an array gives null; entries the parser returns as null are
            // dropped.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<String>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    String prefix = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
                    if (prefix != null) arrayList.add(prefix);
                }
            }
            result.prefixes = arrayList;
            return true;
        }
        return false;
    }

    public static PrefixesResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
