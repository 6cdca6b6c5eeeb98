package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: OrderSummary
 */
public final class OrderSummaryParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static OrderSummary parse(com.c.a.a.f parser) throws IOException {
        OrderSummary object = new OrderSummary();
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

    public static boolean parseField(OrderSummary object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("restaurantName".equals(fieldName)) {
            object.restaurantName = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("date".equals(fieldName)) {
            object.date = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("total".equals(fieldName)) {
            object.total = parser.m();
            return true;
        }
        return false;
    }

}
