/*
 * Fills a ValidateCoordinatesResult from a JSON object by field name, using Jackson's lenient
 * getValueAs conversions. parse walks each field, moves onto its value, calls parseField and skips
 * any nested value left unread. A non-object input is skipped and yields null. parseField returns
 * true for the five known names and false otherwise.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ValidateCoordinatesResultParser {
    public static ValidateCoordinatesResult parse(JsonParser parser) throws IOException {
        ValidateCoordinatesResult result = new ValidateCoordinatesResult();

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

    public static boolean parseField(ValidateCoordinatesResult result, String fieldName, JsonParser parser) throws IOException {

         if ("minDeliveryAmount".equals(fieldName))
        {
            result.minDeliveryAmount=parser.getValueAsDouble();
        }
        else if ("shippingAmount".equals(fieldName))
        {
            result.shippingAmount=parser.getValueAsDouble();
        }
        else if ("shippingAmountIsPercentage".equals(fieldName))
        {
            // getValueAsBoolean treats a nonzero integer as true and gives false for values it
            // cannot convert.
            result.shippingAmountIsPercentage=parser.getValueAsBoolean();
        }
         else if ("id".equals(fieldName))
         {
             // The long is boxed into zoneId, so a present but unconvertible id becomes 0, while a
             // missing id leaves null.
             result.zoneId=parser.getValueAsLong();
         }
        else if ("delivers".equals(fieldName))
        {
            result.delivers=parser.getValueAsBoolean();
        }
        else
        {
            return false;
        }

        return true;
    }
}
