package com.renretix.restaurants;

import java.io.IOException;

public final class RestaurantParser {
    public static RestaurantResult parse(com.c.a.a.f parser) throws IOException {
        RestaurantResult result = new RestaurantResult();

        // Non-object input yields null instead of an empty RestaurantResult.
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            result = null;
        }
        else {
            while (parser.a() != com.c.a.a.i.END_OBJECT) {
                String name = parser.d();
                parser.a();
                parseField(result, name, parser);
                parser.b();
            }
        }

        return result;
    }

    public static boolean parseField(RestaurantResult result, String fieldName, com.c.a.a.f parser) throws IOException {
      
    	if ("restaurant".equals(fieldName))
        {        	
            // Fully qualified because this class shares its simple name with the model parser;
            // this one only unwraps the "restaurant" key.
            result.restaurant=com.renretix.model.RestaurantParser.parse(parser);
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public static RestaurantResult parseString(String json) throws IOException {
    	com.c.a.a.f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
