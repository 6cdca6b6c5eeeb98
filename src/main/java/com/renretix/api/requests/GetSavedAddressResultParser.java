/*
 * Reads a saved-address list from streaming JSON. parseString opens a parser and steps onto the
 * first token, and parse walks the top-level object. parseField turns the "data" array into
 * Address2 objects by passing each element to AddressParser. Other fields are ignored.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.Address2;
import com.renretix.model.AddressParser;

import java.io.IOException;
import java.util.ArrayList;

public final class GetSavedAddressResultParser {
    public static GetSavedAddressResult parse(JsonParser parser) throws IOException {
        GetSavedAddressResult result = new GetSavedAddressResult();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // Skips any nested value the field handler left unread, so the loop resumes at the
            // next field name.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(GetSavedAddressResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            ArrayList<Address2> arrayList = null;
            // A missing "data" keeps the initial empty list, while a present but non-array "data"
            // replaces it with null.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<Address2>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Address2 address = AddressParser.parse(parser);
                    // Elements for which AddressParser returns null are dropped.
                    if (address != null) arrayList.add(address);
                }
            }
            result.addresses = arrayList;
            return true;
        }

        return false;
    }

    public static GetSavedAddressResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
