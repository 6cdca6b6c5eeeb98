/*
 * Reads an order list from streaming JSON. parseString opens a parser and steps onto the first
 * token, and parse walks the top-level object. parseField turns the "data" array into OrderSummary
 * objects by passing each element to OrderSummaryParser. Other fields are ignored.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.OrderSummary;
import com.renretix.model.OrderSummaryParser;

import java.io.IOException;
import java.util.ArrayList;

public final class GetOrdersResultParser {
    public static GetOrdersResult parse(JsonParser parser) throws IOException {
        GetOrdersResult result = new GetOrdersResult();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // Skips any nested value the field handler left unread, so the next token is the
            // following field name.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(GetOrdersResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            ArrayList<OrderSummary> arrayList = null;
            // A missing "data" keeps the initial empty list, while a present but non-array "data"
            // replaces it with null.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<OrderSummary>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    OrderSummary order = OrderSummaryParser.parse(parser);
                    // Elements for which OrderSummaryParser returns null are dropped.
                    if (order != null) arrayList.add(order);
                }
            }
            result.orders = arrayList;
            return true;
        }

        return false;
    }

    public static GetOrdersResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
