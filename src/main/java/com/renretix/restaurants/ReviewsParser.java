package com.renretix.restaurants;

import com.c.a.a.f;
import com.c.a.a.i;
import com.renretix.model.Review;
import com.renretix.model.ReviewParser;

import java.io.IOException;
import java.util.ArrayList;

public final class ReviewsParser {
    public static ReviewsResult parse(f parser) throws IOException {
        ReviewsResult result = new ReviewsResult();

        // Non-object input yields null instead of an empty ReviewsResult.
        if (parser.c() != i.START_OBJECT) {
            parser.b();
            result = null;
        }
        else {
            while (parser.a() != i.END_OBJECT) {
                String name = parser.d();
                parser.a();
                parseField(result, name, parser);
                parser.b();
            }
        }

        return result;
    }
    public static boolean parseField(ReviewsResult result, String fieldName, f parser) throws IOException {

        if ("data".equals(fieldName)) {
            ArrayList<Review> arr = null;

            // A non-array "data" replaces the default list with null. Null reviews are skipped, so
            // the list can be shorter than the JSON array.
            if (parser.c() == i.START_ARRAY) {
                arr = new ArrayList<Review>();
                while (parser.a() != i.END_ARRAY) {
                    Review item = ReviewParser.parse(parser);
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            result.reviews=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static ReviewsResult parseString(String json) throws IOException {
    	f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
