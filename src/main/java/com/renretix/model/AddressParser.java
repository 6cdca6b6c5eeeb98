package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: Address2
 */
public final class AddressParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Address2 parse(com.c.a.a.f parser) throws IOException {
        Address2 object = new Address2();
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

    public static boolean parseField(Address2 object, String fieldName, com.c.a.a.f parser) throws IOException {
        // The coordinates are read as text whether the reply sends numbers or strings.
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("street".equals(fieldName)) {
            object.street = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("doorNumber".equals(fieldName)) {
            object.number = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("latitude".equals(fieldName)) {
            object.latitude = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("longitude".equals(fieldName)) {
            object.longitude = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("complement".equals(fieldName)) {
            object.complement = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("cityName".equals(fieldName)) {
            object.cityName = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        // The reply gives the area by its id alone.
        if ("area".equals(fieldName)) {
            object.area = new Area();
            object.area.id = parser.l();
            return true;
        }
        return false;
    }

}
