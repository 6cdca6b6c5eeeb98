/*
 * Parses a delete-address response. parseString positions a new parser on the first token, parse
 * iterates the top-level object, and parseField turns an "addresses" array into a list of Long
 * ids. After each field, skipChildren drops any nested value that parseField left unread. After a
 * consumed array the parser sits on END_ARRAY, so nothing remains to skip.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;
import java.util.ArrayList;

public final class DeleteAddressResultParser {
    public static DeleteAddressResult parse(JsonParser parser) throws IOException {
        DeleteAddressResult addressResult = new DeleteAddressResult();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(addressResult, fieldName, parser);
            parser.skipChildren();
        }

        return addressResult;
    }

    public static boolean parseField(DeleteAddressResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("addresses".equals(fieldName)) {
            ArrayList<Long> arrayList = null;
            // Only an array is read; any other value, such as null, leaves the list null.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<Long>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Long addressId = parser.getValueAsLong();
                    if (addressId != null) arrayList.add(addressId);
                }
            }
            // Example: [4, 9] stores the list [4, 9], while "addresses": null sets addressIds to
            // null.
            result.addressIds = arrayList;
            return true;
        }

        return false;
    }

    public static DeleteAddressResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
