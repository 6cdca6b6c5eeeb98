package com.renretix.restaurants;

import java.io.IOException;

public final class ValidateCoordinatesResultParser {
    public static ValidateCoordinatesResult parse(com.c.a.a.f parser) throws IOException {
        ValidateCoordinatesResult result = new ValidateCoordinatesResult();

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

    public static boolean parseField(ValidateCoordinatesResult result, String fieldName, com.c.a.a.f parser) throws IOException {

         // Keys must match exactly. Any other key returns false and leaves the result unchanged,
         // and omitted fields keep their defaults.
         if ("minDeliveryAmount".equals(fieldName))
        {
            result.minDeliveryAmount=parser.m();
        }
        else if ("shippingAmount".equals(fieldName))
        {
            result.shippingAmount=parser.m();
        }
        else if ("shippingAmountIsPercentage".equals(fieldName))
        {
            result.shippingAmountIsPercentage=parser.n();
        }
         else if ("id".equals(fieldName))
         {
             // Only this key sets zoneId, so it stays null when "id" never appears.
             result.zoneId=parser.l();
         }
        else if ("delivers".equals(fieldName))
        {
            result.delivers=parser.n();
        }
        else
        {
            return false;
        }

        return true;
    }
}
