/*
 * Builds a ProductOptionsResult from a streamed JSON object, reading only the "data" array and
 * skipping every other field. parse walks the field names, moves onto each value, lets parseField
 * handle it, then calls skipChildren to pass over any object or array left unread. parseString
 * creates a parser over a string and advances to its first token before calling parse.
 */
package com.renretix.products;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.ProductOption;
import com.renretix.model.ProductOptionParser;

import java.io.IOException;
import java.util.ArrayList;

public final class ProductOptionsParser {
    public static ProductOptionsResult parse(JsonParser parser) throws IOException {
        ProductOptionsResult result = new ProductOptionsResult();

        // A value other than an object is skipped whole and gives null, and so does an empty
        // string, whose first token is null.
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            result = null;
        }
        else {
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String name = parser.currentName();
                parser.nextToken();
                parseField(result, name, parser);
                parser.skipChildren();
            }
        }

        return result;
    }
    public static boolean parseField(ProductOptionsResult result, String fieldName, JsonParser parser) throws IOException {

    	if ("data".equals(fieldName)) {
            ArrayList<ProductOption> arr = null;

            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arr = new ArrayList<ProductOption>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    ProductOption item = ProductOptionParser.parse(parser);
                    // Items that the option parser returns as null are dropped rather than stored.
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            // A "data" value that is not an array stores null here, replacing the default empty
            // list.
            result.productOptions=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static ProductOptionsResult parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        parser.nextToken();
        return parse(parser);
    }
}
