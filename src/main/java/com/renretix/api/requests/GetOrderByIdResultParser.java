/*
 * Parses an order-by-id response. parseString creates a parser and advances it to the first token,
 * and parse loops over the top-level fields. parseField hands an "order" value to OrderParser, and
 * skipChildren skips every other field.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.OrderParser;

import java.io.IOException;

public final class GetOrderByIdResultParser {
    public static GetOrderByIdResult parse(JsonParser parser) throws IOException {
        GetOrderByIdResult result = new GetOrderByIdResult();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(result, fieldName, parser);
            // Skips the rest of any nested value still unread, so the loop resumes at the next
            // field name.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(GetOrderByIdResult result, String fieldName, JsonParser parser)
            throws IOException {
        if ("order".equals(fieldName)) {
            // Whatever OrderParser returns, null included, replaces the default Order.
            result.order = OrderParser.parse(parser);
            return true;
        }

        return false;
    }

    public static GetOrderByIdResult parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
