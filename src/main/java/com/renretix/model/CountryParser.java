/*
 * Builds a Country from a Jackson stream: start on the object's opening brace, read each field
 * name, step onto its value, let parseField fill the matching package-level field, then skip any
 * nested value. Unknown keys are passed over, and the cities list is not filled here.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: Country
 */
public final class CountryParser
{
    
    public static Country parse(JsonParser parser) throws IOException
    {
        Country object = new Country();
        // Anything other than an object is consumed whole and yields null, leaving the parser on
        // that value's last token.
        if (parser.currentToken() != JsonToken.START_OBJECT)
        {
            parser.skipChildren();
            return null;
        }
        while ( parser.nextToken() != JsonToken.END_OBJECT)
        {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            parser.skipChildren();
        }
        return object;
    }
    
    public static boolean parseField(Country object, String fieldName, JsonParser parser)
        throws IOException
    {
        if ("name".equals(fieldName))
        {
            object.name = ((parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null));
            return true;
        }
        if ("identityCardBehaviour".equals(fieldName))
        {
            // Stored as raw text; identityCardRequirement is not derived from it here.
            object.identityCardBehaviour = ((parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText()
                : null));
            return true;
        }
        if ("currencySymbol".equals(fieldName))
        {
            object.currencySymbol = ((parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null));
            return true;
        }
        if ("id".equals(fieldName))
        {
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("currencyRate".equals(fieldName))
        {
            // getValueAsDouble gives 0.0 for a null or unconvertible value, so currencyRate holds
            // 0.0 rather than null after this.
            object.currencyRate = parser.getValueAsDouble();
            return true;
        }
        if ("shortName".equals(fieldName))
        {
            object.shortName = ((parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null));
            return true;
        }
        if ("url".equals(fieldName))
        {
            object.url = ((parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null));
            return true;
        }
        return false;
    }
    
}
