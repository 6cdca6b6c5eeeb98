package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: ProductOption
 */
public final class ProductOptionParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ProductOption parse(com.c.a.a.f parser) throws IOException {
        ProductOption object = new ProductOption();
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
     * A "values" value that is not an array leaves the list empty.
     */
    public static boolean parseField(ProductOption object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("quantity".equals(fieldName)) {
            object.quantity = parser.k();
            return true;
        }
        if ("values".equals(fieldName)) {
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    ProductOptionValue value = ProductOptionValueParser.parse(parser);
                    if (value != null) object.values.add(value);
                }
            }
            return true;
        }
        return false;
    }

}
