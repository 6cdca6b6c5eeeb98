package com.renretix.products;

import com.c.a.a.f;
import com.c.a.a.i;
import com.renretix.model.ProductOption;
import com.renretix.model.ProductOptionParser;

import java.io.IOException;
import java.util.ArrayList;

public final class ProductOptionsParser {
    public static ProductOptionsResult parse(f parser) throws IOException {
        ProductOptionsResult result = new ProductOptionsResult();

        // Anything other than START_OBJECT yields null rather than an empty result, so callers
        // must check for null.
        if (parser.c() != i.START_OBJECT) {
            parser.b();
            result = null;
        }
        else {
            while (parser.a() != i.END_OBJECT) {
                String name = parser.d();
                parser.a();
                // The boolean from parseField is ignored, so unknown names are passed over the
                // same way as known ones.
                parseField(result, name, parser);
                parser.b();
            }
        }

        return result;
    }
    public static boolean parseField(ProductOptionsResult result, String fieldName, f parser) throws IOException {

    	if ("data".equals(fieldName)) {
            ArrayList<ProductOption> arr = null;

            // A non-array "data" leaves arr null. Null items are dropped, so the list can be
            // shorter than the JSON array.
            if (parser.c() == i.START_ARRAY) {
                arr = new ArrayList<ProductOption>();
                while (parser.a() != i.END_ARRAY) {
                    ProductOption item = ProductOptionParser.parse(parser);
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            result.productOptions=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static ProductOptionsResult parseString(String json) throws IOException {
    	f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
