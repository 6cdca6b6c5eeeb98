package com.renretix.api.geocoding;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class to parse the object type: GeocodeResult
 */
public final class GeocodeResultParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static GeocodeResult parse(com.c.a.a.f parser) throws IOException {
        GeocodeResult object = new GeocodeResult();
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

    public static boolean parseField(GeocodeResult object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("address_components".equals(fieldName)) {
            ArrayList<AddressComponent> arrayList = null;
            // A value that is not an array gives null; entries the parser returns as null are
            // dropped.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<AddressComponent>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    AddressComponent component = AddressComponentParser.parse(parser);
                    if (component != null) arrayList.add(component);
                }
            }
            object.addressComponents = arrayList;
            return true;
        }
        if ("geometry".equals(fieldName)) {
            // Only "location" {"lat", "lng"} is read; the other keys are skipped.
            if (parser.c() == com.c.a.a.i.START_OBJECT) {
                while (parser.a() != com.c.a.a.i.END_OBJECT) {
                    String geometryField = parser.d();
                    parser.a();
                    if ("location".equals(geometryField) && parser.c() == com.c.a.a.i.START_OBJECT) {
                        while (parser.a() != com.c.a.a.i.END_OBJECT) {
                            String coordinate = parser.d();
                            parser.a();
                            if ("lat".equals(coordinate)) {
                                object.latitude = parser.f();
                            } else if ("lng".equals(coordinate)) {
                                object.longitude = parser.f();
                            }
                            parser.b();
                        }
                    }
                    parser.b();
                }
            }
            return true;
        }
        return false;
    }

}
