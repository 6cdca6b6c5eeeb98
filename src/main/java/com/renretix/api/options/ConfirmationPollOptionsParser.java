package com.renretix.api.options;

import com.renretix.model.PollOption;
import com.renretix.model.PollOptionParser;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class ConfirmationPollOptionsParser {
    public static PollOptionsResponse parse(com.c.a.a.f parser) throws IOException {
        PollOptionsResponse result = new PollOptionsResponse();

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

    public static boolean parseField(PollOptionsResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            // Entries the parser returns as null are dropped; a value that is not an array adds
            // none.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    PollOption option = PollOptionParser.parse(parser);
                    if (option != null) result.getPollOptions().add(option);
                }
            }
            return true;
        }
        return false;
    }

    public static PollOptionsResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
