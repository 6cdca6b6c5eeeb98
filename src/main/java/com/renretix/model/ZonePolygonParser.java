package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: ZonePolygon
 */
public final class ZonePolygonParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ZonePolygon parse(com.c.a.a.f parser) throws IOException {
        ZonePolygon object = new ZonePolygon();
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

    public static boolean parseField(ZonePolygon object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("coordinates".equals(fieldName)) {
            object.coordinates = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        } else if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        } else if ("minDeliveryAmount".equals(fieldName)) {
            object.minDeliveryAmount = parser.m();
            return true;
        } else if ("shippingAmount".equals(fieldName)) {
            object.shippingAmount = parser.m();
            return true;
        } else if ("shippingAmountIsPercentage".equals(fieldName)) {
            object.shippingAmountIsPercentage = parser.n();
            return true;
        }
        return false;
    }

}
