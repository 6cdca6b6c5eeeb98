/*
 * Turns one JSON object from a CEP lookup into a CepAddress: parse walks the keys and moves onto
 * each value, parseField stores the six known keys as text, and parse then skips any object or
 * array value so the walk stays on the top level.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: CepAddress
 */
public final class CepAddressParser
{

    /**
     * Builds a CepAddress, not a DeliveryAddress. Returns null unless the input starts with an
     * object.
     */
    public static CepAddress parse(JsonParser parser) throws IOException
    {
        CepAddress object = new CepAddress();
        if (parser.currentToken() != JsonToken.START_OBJECT)
        {
            parser.skipChildren();
            // Empty input, where the current token is null, also ends here with null.
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT)
        {
            String fieldName = parser.currentName();
            // parseField reads the current token, so the value must be current before the call.
            parser.nextToken();
            parseField(object, fieldName, parser);
            // With {"street":"Sé","extra":{"a":1}} the street is stored and the nested object is
            // skipped whole here.
            parser.skipChildren();
        }
        return object;
    }

    /**
     * All six keys are read as text, and a JSON null stores null. Any other key returns false and
     * is skipped by parse.
     */
    public static boolean parseField(CepAddress object, String fieldName, JsonParser parser) throws IOException
    {
        if ("area".equals(fieldName))
        {
            object.area = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("city".equals(fieldName))
        {
            object.city = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("prefix".equals(fieldName))
        {
            object.prefix = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("street".equals(fieldName))
        {
            object.street = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("state".equals(fieldName))
        {
            object.state = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        if ("cep".equals(fieldName))
        {
            // A numeric cep is stored as its digits, since getText returns a number's text.
            object.cep = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
            return true;
        }
        return false;
    }

}
