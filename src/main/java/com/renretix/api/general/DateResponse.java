package com.renretix.api.general;

import com.renretix.api.ServiceResult;

import java.io.IOException;

/**
 * Has no fields of its own and carries only what ServiceResult holds. Reads itself from one JSON
 * object; input that is not an object gives null, and no key is mapped.
 */
public class DateResponse extends ServiceResult {

    public static DateResponse parse(com.c.a.a.f parser) throws IOException {
        DateResponse result = new DateResponse();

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

    public static boolean parseField(DateResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        return false;
    }

    public static DateResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
