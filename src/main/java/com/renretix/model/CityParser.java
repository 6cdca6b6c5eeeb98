package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: City
 */
public final class CityParser {

    /**
     * Returns null unless the input starts with an object. Only name, addressName, id and state
     * are read, so code and country stay unset.
     */
    public static City parse(com.c.a.a.f parser) throws IOException {
        City object = new City();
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

    public static boolean parseField(City object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("addressName".equals(fieldName)) {
            object.addressName = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        // id is a Long and stays null when the key is missing.
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("state".equals(fieldName)) {
            object.state = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        return false;
    }

}
