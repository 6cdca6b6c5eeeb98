package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: Country
 */
public final class CountryParser
{
    
    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Country parse(com.c.a.a.f parser) throws IOException
    {
        Country object = new Country();
        if (parser.c() != com.c.a.a.i.START_OBJECT)
        {
            parser.b();
            return null;
        }
        while ( parser.a() != com.c.a.a.i.END_OBJECT)
        {
            String fieldName = parser.d();
            parser.a();
            parseField(object, fieldName, parser);
            parser.b();
        }
        return object;
    }
    
    /**
     * active, label, cities and identityCardRequirement are not read here and keep their defaults.
     */
    public static boolean parseField(Country object, String fieldName, com.c.a.a.f parser)
        throws IOException
    {
        if ("name".equals(fieldName))
        {
            object.name = ((parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null));
            return true;
        }
        if ("identityCardBehaviour".equals(fieldName))
        {
            object.identityCardBehaviour = ((parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f()
                : null));
            return true;
        }
        if ("currencySymbol".equals(fieldName))
        {
            object.currencySymbol = ((parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null));
            return true;
        }
        if ("id".equals(fieldName))
        {
            object.id = parser.l();
            return true;
        }
        // currencyRate goes into a Double and id into a Long; every other field is read as text.
        if ("currencyRate".equals(fieldName))
        {
            object.currencyRate = parser.m();
            return true;
        }
        if ("shortName".equals(fieldName))
        {
            object.shortName = ((parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null));
            return true;
        }
        if ("url".equals(fieldName))
        {
            object.url = ((parser.c() != com.c.a.a.i.VALUE_NULL ? parser.f() : null));
            return true;
        }
        return false;
    }
    
}
