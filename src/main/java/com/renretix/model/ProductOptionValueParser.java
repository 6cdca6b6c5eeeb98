package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: ProductOptionValue
 */
public final class ProductOptionValueParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ProductOptionValue parse(com.c.a.a.f parser) throws IOException {
        ProductOptionValue object = new ProductOptionValue(null, 0, false);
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

    public static boolean parseField(ProductOptionValue object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("price".equals(fieldName)) {
            object.price = parser.m();
            return true;
        }
        return false;
    }

}
