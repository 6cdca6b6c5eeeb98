package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: CartItem, as a menu product
 */
public final class CartItemParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static CartItem parse(com.c.a.a.f parser) throws IOException {
        CartItem object = new CartItem();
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

    /**
     * "price" fills the base price.
     */
    public static boolean parseField(CartItem object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("description".equals(fieldName)) {
            object.description = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("price".equals(fieldName)) {
            object.basePrice = parser.m();
            return true;
        }
        if ("discountable".equals(fieldName)) {
            object.discountable = parser.n();
            return true;
        }
        if ("optionsCount".equals(fieldName)) {
            object.optionsCount = parser.k();
            return true;
        }
        return false;
    }

}
