package com.renretix.restaurants;

import com.c.a.a.f;
import com.c.a.a.i;
import com.renretix.model.IdResponseParser;
import com.renretix.model.ProductCategory;
import com.renretix.model.ProductCategoryParser;

import java.io.IOException;
import java.util.ArrayList;

public final class MenuSectionsParser {
    public static MenuSectionsResult parse(f parser) throws IOException {
        MenuSectionsResult result = new MenuSectionsResult();

        // Non-object input yields null rather than an empty result.
        if (parser.c() != i.START_OBJECT) {
            parser.b();
            result = null;
        }
        else {
            while (parser.a() != i.END_OBJECT) {
                String name = parser.d();
                parser.a();
                parseField(result, name, parser);
                parser.b();
            }
        }

        return result;
    }
    public static boolean parseField(MenuSectionsResult result, String fieldName, f parser) throws IOException {

        if ("bannerUrl".equals(fieldName))
        {
            String bannerUrl=null;

            // An explicit JSON null sets bannerUrl to null, and only other values go through f().
            if (parser.c() != i.VALUE_NULL) {
            	bannerUrl = parser.f();
            }
            result.bannerUrl=bannerUrl;
            return true;
        }
        else if ("bannerProduct".equals(fieldName))
        {
        	// Whatever IdResponseParser.parse returns, null included, replaces the field.
        	result.bannerProduct=IdResponseParser.parse(parser);
            return true;
        }
        else if ("sections".equals(fieldName))
        {
            ArrayList<ProductCategory> arr = null;

            // A non-array "sections" replaces the empty default with null. Null categories are
            // skipped, so the list may be shorter than the JSON array.
            if (parser.c() == i.START_ARRAY) {
                arr = new ArrayList<ProductCategory>();
                while (parser.a() != i.END_ARRAY) {
                    ProductCategory item = ProductCategoryParser.parse(parser);
                    if(item!=null)
                    {
                        arr.add(item);
                    }
                }
            }

            result.sections=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static MenuSectionsResult parseString(String json) throws IOException {
    	f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
