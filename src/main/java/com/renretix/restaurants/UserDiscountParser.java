package com.renretix.restaurants;

import com.c.a.a.f;
import com.c.a.a.i;

import java.io.IOException;

public final class UserDiscountParser {
    public static UserDiscountResult parse(f parser) throws IOException {
        UserDiscountResult result = new UserDiscountResult();

        // Non-object input yields null rather than a result with discount 0.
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
    public static boolean parseField(UserDiscountResult result, String fieldName, f parser) throws IOException {

        if ("discount".equals(fieldName))
        {
            // Only "discount" is read; every other key returns false and leaves discount at 0.
            result.discount=parser.m();
            return true;
        } else {
            return false;
        }
    }
    
    public static UserDiscountResult parseString(String json) throws IOException {
    	f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
