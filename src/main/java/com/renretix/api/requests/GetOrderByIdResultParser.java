package com.renretix.api.requests;

import com.renretix.model.OrderParser;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null, and only "order" is kept.
 */
public final class GetOrderByIdResultParser {
    public static GetOrderByIdResult parse(com.c.a.a.f parser) throws IOException {
        GetOrderByIdResult result = new GetOrderByIdResult();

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

    public static boolean parseField(GetOrderByIdResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        // OrderParser's result is stored as it is, with no null check.
        if ("order".equals(fieldName)) {
            result.order = OrderParser.parse(parser);
            return true;
        }

        return false;
    }

    public static GetOrderByIdResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
