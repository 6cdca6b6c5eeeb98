/*
 * Reads a menu response object into a MenuSectionsResult, taking a banner URL, a banner product
 * and a list of sections, and skipping any other field. parse moves onto each field's value and
 * hands it to parseField. It then skips any object or array the handler left unread. parseString
 * creates a parser over a string and advances to its first token before calling parse. parseField
 * returns true only for the three names it handles.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.IdResponseParser;
import com.renretix.model.ProductCategory;
import com.renretix.model.ProductCategoryParser;

import java.io.IOException;
import java.util.ArrayList;

public final class MenuSectionsParser {
    public static MenuSectionsResult parse(JsonParser parser) throws IOException {
        MenuSectionsResult result = new MenuSectionsResult();

        // A top-level value that is not an object is skipped, and null is returned instead of a
        // result.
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
    public static boolean parseField(MenuSectionsResult result, String fieldName, JsonParser parser) throws IOException {

        if ("bannerUrl".equals(fieldName))
        {
            String bannerUrl=null;

            // An explicit JSON null sets bannerUrl to null, and only other values go through getText().
            if (parser.currentToken() != JsonToken.VALUE_NULL) {
            	bannerUrl = parser.getText();
            }
            result.bannerUrl=bannerUrl;
            return true;
        }
        else if ("bannerProduct".equals(fieldName))
        {
        	// The value is handed to IdResponseParser as it stands; whatever that parser leaves
        	// unread is skipped by the skipChildren call in parse.
        	result.bannerProduct=IdResponseParser.parse(parser);
            return true;
        }
        else if ("sections".equals(fieldName))
        {
            ArrayList<ProductCategory> arr = null;

            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arr = new ArrayList<ProductCategory>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    ProductCategory item = ProductCategoryParser.parse(parser);
                    if(item!=null)
                    {
                        arr.add(item);
                    }
                }
            }

            // When "sections" is not an array, this stores null over the initially empty list.
            // Null entries from ProductCategoryParser are never added.
            result.sections=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static MenuSectionsResult parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        parser.nextToken();
        return parse(parser);
    }
}
