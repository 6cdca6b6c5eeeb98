package com.renretix.api.geocoding;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class to parse the object type: AddressComponent
 */
public final class AddressComponentParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static AddressComponent parse(com.c.a.a.f parser) throws IOException {
        AddressComponent object = new AddressComponent();
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }
        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            parseField(object, fieldName, parser);
            parser.b();
        }
        return object;
    }

    public static boolean parseField(AddressComponent object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("long_name".equals(fieldName)) {
            object.longName = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("short_name".equals(fieldName)) {
            object.shortName = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("types".equals(fieldName)) {
            ArrayList<String> arrayList = null;
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<String>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    String type = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
                    if (type != null) arrayList.add(type);
                }
            }
            object.types = arrayList;
            return true;
        }
        return false;
    }

}
