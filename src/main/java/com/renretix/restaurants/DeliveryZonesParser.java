/*
 * Reads the delivery zones response: an object whose "data" array holds zone objects. parseString
 * puts a parser on the first token, parse walks the top-level keys, and parseField turns "data"
 * into a list by calling ZonePolygonParser once for each element. Keys other than "data" are
 * skipped together with their contents.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.ZonePolygon;
import com.renretix.model.ZonePolygonParser;

import java.io.IOException;
import java.util.ArrayList;

public final class DeliveryZonesParser {
    public static DeliveryZonesResult parse(JsonParser parser) throws IOException {
        DeliveryZonesResult result = new DeliveryZonesResult();

        // Non-object input yields null instead of an empty result.
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            result = null;
        }
        else {
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String name = parser.currentName();
                // Moves from the key onto its value, which parseField expects to be the current
                // token.
                parser.nextToken();
                parseField(result, name, parser);
                // Skips an unread nested value, for example "data" given as an object, so the loop
                // lands on the next key.
                parser.skipChildren();
            }
        }

        return result;
    }
    public static boolean parseField(DeliveryZonesResult result, String fieldName, JsonParser parser) throws IOException {

        if ("data".equals(fieldName)) {
            ArrayList<ZonePolygon> arr = null;

            // A non-array "data" leaves deliveryZones null. Null zones are dropped.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arr = new ArrayList<ZonePolygon>();
                // ZonePolygonParser.parse leaves the parser on each element's last token, so
                // nextToken reaches the next element or the closing bracket.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    ZonePolygon item = ZonePolygonParser.parse(parser);
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            // If "data" appears twice, the last one wins.
            result.deliveryZones=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static DeliveryZonesResult parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        // parse checks the current token, which is null until nextToken is called; an empty string
        // stays null and yields a null result.
        parser.nextToken();
        return parse(parser);
    }
}
