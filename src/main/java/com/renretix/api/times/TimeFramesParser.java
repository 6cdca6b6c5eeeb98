/*
 * Reads a time-frames reply into a RestaurantResponse: parse walks the top-level object, hands
 * each key with its value to parseField, and skips values it leaves unread, so only "data" is
 * taken, as a list of strings.
 */
package com.renretix.api.times;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one JSON object. Input that is not an object gives null.
 */
public final class TimeFramesParser {
    public static RestaurantResponse parse(JsonParser parser) throws IOException {
        RestaurantResponse result = new RestaurantResponse();

        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            // Moves from the key onto its value, which parseField expects as the current token.
            parser.nextToken();
            parseField(result, fieldName, parser);
            // After an unknown key whose value is an object or array, skips it whole; after "data"
            // the current token is already END_ARRAY, so nothing is skipped.
            parser.skipChildren();
        }

        return result;
    }

    public static boolean parseField(RestaurantResponse result, String fieldName, JsonParser parser)
            throws IOException {
        if ("data".equals(fieldName)) {
            ArrayList<String> arrayList = null;
            // A value that is not an array gives null; entries the parser returns as null are
            // dropped.
            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arrayList = new ArrayList<String>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is taken by its text, so
                    // {"data":["12:00-15:00",null,"19:00-23:00"]} gives two frames.
                    String timeFrame = parser.currentToken() != JsonToken.VALUE_NULL ? parser.getText() : null;
                    if (timeFrame != null) arrayList.add(timeFrame);
                }
            }
            // Replaces the initial empty list; with no "data" key the empty list stays.
            result.timeFrames = arrayList;
            return true;
        }
        return false;
    }

    public static RestaurantResponse parseString(String content)
            throws IOException {
        JsonParser parser = ApiRequest.JSON_FACTORY.createParser(content);
        parser.nextToken();
        return parse(parser);
    }
}
