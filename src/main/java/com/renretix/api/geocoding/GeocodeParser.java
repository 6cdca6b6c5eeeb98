package com.renretix.api.geocoding;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class GeocodeParser {
    public static GoogleLocationResponse parse(com.c.a.a.f parser) throws IOException {
        GoogleLocationResponse result = new GoogleLocationResponse();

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

    public static boolean parseField(GoogleLocationResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("results".equals(fieldName)) {
            // Entries the parser returns as null are dropped; a value that is not an array adds
            // none.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    GeocodeResult geocodeResult = GeocodeResultParser.parse(parser);
                    if (geocodeResult != null) result.getResults().add(geocodeResult);
                }
            }
            return true;
        }
        if ("fixedLocation".equals(fieldName)) {
            result.setFixedLocation(parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null);
            return true;
        }
        return false;
    }

    public static GoogleLocationResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
