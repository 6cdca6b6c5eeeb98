package com.renretix.api.polls;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null; no key is mapped.
 */
public final class InsertPollResultParser {
    public static PollCheckResponse parse(com.c.a.a.f parser) throws IOException {
        PollCheckResponse result = new PollCheckResponse();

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

    public static boolean parseField(PollCheckResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        return false;
    }

    public static PollCheckResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
