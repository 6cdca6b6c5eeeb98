package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: Order
 */
public final class OrderParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Order parse(com.c.a.a.f parser) throws IOException {
        Order object = new Order();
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

    public static boolean parseField(Order object, String fieldName, com.c.a.a.f parser) throws IOException {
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
        if ("status".equals(fieldName)) {
            object.status = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("items".equals(fieldName)) {
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    Order.OrderItem item = parseItem(parser);
                    if (item != null) object.items.add(item);
                }
            }
            return true;
        }
        if ("total".equals(fieldName)) {
            object.total = parser.m();
            return true;
        }
        if ("reviewed".equals(fieldName)) {
            object.reviewed = parser.n();
            return true;
        }
        return false;
    }

    /**
     * One element of "items": name, quantity and total are read, other keys skipped.
     */
    static Order.OrderItem parseItem(com.c.a.a.f parser) throws IOException {
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }
        Order.OrderItem item = new Order.OrderItem();
        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            if ("name".equals(fieldName)) {
                item.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            } else if ("quantity".equals(fieldName)) {
                item.quantity = parser.k();
            } else if ("total".equals(fieldName)) {
                item.total = parser.m();
            }
            parser.b();
        }
        return item;
    }

}
