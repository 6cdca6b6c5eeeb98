package com.renretix.api.requests;

import com.renretix.model.Address2;
import com.renretix.model.AddressParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null, and only "data" is kept.
 */
public final class GetSavedAddressResultParser {
    public static GetSavedAddressResult parse(com.c.a.a.f parser) throws IOException {
        GetSavedAddressResult result = new GetSavedAddressResult();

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

    public static boolean parseField(GetSavedAddressResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            ArrayList<Address2> arrayList = null;
            // A value that is not an array overwrites the empty default with null.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<Address2>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    Address2 address = AddressParser.parse(parser);
                    // Entries that AddressParser returns as null are dropped, so the list can be
                    // shorter than the array.
                    if (address != null) arrayList.add(address);
                }
            }
            result.addresses = arrayList;
            return true;
        }

        return false;
    }

    public static GetSavedAddressResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
