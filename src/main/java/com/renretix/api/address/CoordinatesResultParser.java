package com.renretix.api.address;

import com.renretix.model.Address2;
import com.renretix.model.AddressParser;

import java.io.IOException;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class CoordinatesResultParser {
    public static AddressResponse parse(com.c.a.a.f parser) throws IOException {
        AddressResponse result = new AddressResponse();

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

    public static boolean parseField(AddressResponse result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            // Entries the parser returns as null are dropped; a value that is not an array adds
            // none.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    Address2 address = AddressParser.parse(parser);
                    if (address != null) result.getAddressList().add(address);
                }
            }
            return true;
        }
        return false;
    }

    public static AddressResponse parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
