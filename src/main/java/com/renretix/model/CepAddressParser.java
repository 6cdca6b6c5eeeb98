package com.renretix.model;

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
    public static CepAddress parse(com.c.a.a.f parser) throws IOException
    {
        CepAddress object = new CepAddress();
        if (parser.c() != com.c.a.a.i.START_OBJECT)
        {
            parser.b();
            return null;
        }
        while (parser.a() != com.c.a.a.i.END_OBJECT)
        {
            String fieldName = parser.d();
            parser.a();
            parseField(object, fieldName, parser);
            parser.b();
        }
        return object;
    }

    /**
     * All six keys are read as text, and a JSON null stores null. Any other key returns false and
     * is skipped by parse.
     */
    public static boolean parseField(CepAddress object, String fieldName, com.c.a.a.f parser) throws IOException
    {
        if ("area".equals(fieldName))
        {
            object.area = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("city".equals(fieldName))
        {
            object.city = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("prefix".equals(fieldName))
        {
            object.prefix = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("street".equals(fieldName))
        {
            object.street = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("state".equals(fieldName))
        {
            object.state = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        if ("cep".equals(fieldName))
        {
            object.cep = parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null;
            return true;
        }
        return false;
    }

}
