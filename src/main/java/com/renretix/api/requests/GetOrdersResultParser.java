package com.renretix.api.requests;

import com.renretix.model.OrderSummary;
import com.renretix.model.OrderSummaryParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null, and only "data" is kept.
 */
public final class GetOrdersResultParser {
    public static GetOrdersResult parse(com.c.a.a.f parser) throws IOException {
        GetOrdersResult result = new GetOrdersResult();

        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }

        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            parseField(result, fieldName, parser);
            parser.b();
        }

        return result;
    }

    public static boolean parseField(GetOrdersResult result, String fieldName, com.c.a.a.f parser)
            throws IOException {
        // "data" holds the order summaries for the requested page.
        if ("data".equals(fieldName)) {
            ArrayList<OrderSummary> arrayList = null;
            // A value that is not an array overwrites the empty default with null.
            if (parser.c() == com.c.a.a.i.START_ARRAY) {
                arrayList = new ArrayList<OrderSummary>();
                while (parser.a() != com.c.a.a.i.END_ARRAY) {
                    OrderSummary order = OrderSummaryParser.parse(parser);
                    // Entries that OrderSummaryParser returns as null are dropped, so the list can
                    // be shorter than the page.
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
        com.c.a.a.f parser = com.d.a.a.a_2.a.a(content);
        parser.a();
        return parse(parser);
    }
}
