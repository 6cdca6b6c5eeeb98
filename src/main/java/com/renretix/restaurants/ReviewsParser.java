/*
 * Parses a reviews response into a ReviewsResult, reading only the "data" array and skipping every
 * other field. parse moves onto each field's value, calls parseField, then skips any object or
 * array left unread. parseString opens a parser on a string and advances to its first token before
 * parsing.
 */
package com.renretix.restaurants;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.Review;
import com.renretix.model.ReviewParser;

import java.io.IOException;
import java.util.ArrayList;

public final class ReviewsParser {
    public static ReviewsResult parse(JsonParser parser) throws IOException {
        ReviewsResult result = new ReviewsResult();

        // A value that is not a JSON object is skipped, and null is returned in place of a result.
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            result = null;
        }
        else {
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String name = parser.currentName();
                parser.nextToken();
                parseField(result, name, parser);
                parser.skipChildren();
            }
        }

        return result;
    }
    public static boolean parseField(ReviewsResult result, String fieldName, JsonParser parser) throws IOException {

        if ("data".equals(fieldName)) {
            ArrayList<Review> arr = null;

            if (parser.currentToken() == JsonToken.START_ARRAY) {
                arr = new ArrayList<Review>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    Review item = ReviewParser.parse(parser);
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            // A "data" value that is not an array stores null over the constructor's empty list.
            // Reviews that ReviewParser returns as null are not added.
            result.reviews=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static ReviewsResult parseString(String json) throws IOException {
    	JsonParser parser = ApiRequest.JSON_FACTORY.createParser(json);
        parser.nextToken();
        return parse(parser);
    }
}
