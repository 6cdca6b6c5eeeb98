package com.renretix.restaurants;

import java.io.IOException;

public final class ValidateCoordinatesResponseParser {
    public static ValidateCoordinatesResponse parse(com.c.a.a.f parser) throws IOException {
        ValidateCoordinatesResponse result = new ValidateCoordinatesResponse();

        // Non-object input gives null instead of an empty response.
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            result = null;
        }
        else {
            while (parser.a() != com.c.a.a.i.END_OBJECT) {
                String name = parser.d();
                parser.a();
                parseField(result, name, parser);
                parser.b();
            }
        }

        return result;
    }

    public static boolean parseField(ValidateCoordinatesResponse result, String fieldName, com.c.a.a.f parser) throws IOException {

        // The nested parser returns null for a non-object value, so getValidation() can be null
        // even when "result" is present.
        if ("result".equals(fieldName))
        {
            result.validation=ValidateCoordinatesResultParser.parse(parser);
            return true;
        }
        else
        {
            return false;
        }
    }

    public static ValidateCoordinatesResponse parseString(String json) throws IOException {
    	com.c.a.a.f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
