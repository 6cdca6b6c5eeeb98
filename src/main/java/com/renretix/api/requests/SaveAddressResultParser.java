package com.renretix.api.requests;

import java.io.IOException;

/**
 * Fills a SaveAddressResult from one JSON object and keeps only the "id" field.
 */
public final class SaveAddressResultParser {
    public static SaveAddressResult parse(com.c.a.a.f parser) throws IOException {
        SaveAddressResult result = new SaveAddressResult();

        // A value that is not an object is skipped and yields no result
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }

        // Runs until END_OBJECT. Each field goes to parseField, and fields it does not know are
        // ignored.
        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            parseField(result, fieldName, parser);
            parser.b();
        }

        return result;
    }

    public static boolean parseField(SaveAddressResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        // Field names match case-sensitively. Any other name returns false and leaves the result
        // unchanged.
        if ("id".equals(fieldName)) {
            result.addressId = parser.l();
            return true;
        }

        return false;
    }

    /**
     * Takes a raw response body. A body that is not a JSON object gives null, so callers must
     * check for it.
     */
    public static SaveAddressResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
