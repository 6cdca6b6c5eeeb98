package com.renretix.api.requests;

import java.io.IOException;
import java.util.ArrayList;

public final class DeleteAddressResultParser {
    /**
     * Reads one JSON object. Input that is not an object gives null, and only "addresses" is kept.
     */
    public static DeleteAddressResult parse(com.c.a.a.f parser) throws IOException {
        DeleteAddressResult addressResult = new DeleteAddressResult();

        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }

        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            parseField(addressResult, fieldName, parser);
            parser.b();
        }

        return addressResult;
    }

    public static boolean parseField(DeleteAddressResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        if ("addresses".equals(fieldName)) {
            ArrayList<Long> arrayList = null;
            // A value that is not an array sets the list to null instead of leaving it empty.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<Long>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    Long addressId = parser.l();
                    // Null entries are dropped, so the list can be shorter than the array.
                    if (addressId != null) arrayList.add(addressId);
                }
            }
            result.addressIds = arrayList;
            return true;
        }

        return false;
    }

    public static DeleteAddressResult parseString(String content)
            throws IOException {
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
