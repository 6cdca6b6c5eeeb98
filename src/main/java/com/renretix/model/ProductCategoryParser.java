package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: ProductCategory
 */
public final class ProductCategoryParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static ProductCategory parse(com.c.a.a.f parser) throws IOException {
        ProductCategory object = new ProductCategory();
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
     * A "products" value that is not an array leaves the list empty.
     */
    public static boolean parseField(ProductCategory object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("description".equals(fieldName)) {
            object.description = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("products".equals(fieldName)) {
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    CartItem product = CartItemParser.parse(parser);
                    if (product != null) object.products.add(product);
                }
            }
            return true;
        }
        return false;
    }

}
