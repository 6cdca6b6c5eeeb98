package com.renretix.api.init;

import com.renretix.model.Country;
import com.renretix.model.CountryParser;
import com.renretix.model.SystemLoginParser;
import com.renretix.model.UserParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class AppInitResultParser {
    public static ApiTokenResponse parse(com.c.a.a.f parser) throws IOException {
        ApiTokenResponse result = new ApiTokenResponse();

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

    public static boolean parseField(ApiTokenResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            result.data = SystemLoginParser.parse(parser);
            return true;
        }
        if ("countries".equals(fieldName)) {
            ArrayList<Country> arrayList = null;
            // A value that is not an array gives null; entries the parser returns as null are
            // dropped.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<Country>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    Country country = CountryParser.parse(parser);
                    if (country != null) arrayList.add(country);
                }
            }
            result.countries = arrayList;
            return true;
        }
        if ("user".equals(fieldName)) {
            result.user = UserParser.parse(parser);
            return true;
        }
        return false;
    }

    public static ApiTokenResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
