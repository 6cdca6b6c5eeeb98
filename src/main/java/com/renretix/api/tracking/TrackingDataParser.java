/*
 * Reads a tracking response object into TrackingData, copying eight string keys by name and
 * skipping any other key or nested value; a non-object root yields null.
 */
package com.renretix.api.tracking;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class TrackingDataParser {

    public static TrackingData parse(JsonParser jp) throws IOException {

        TrackingData _object = new TrackingData();

        JsonToken currentToken = jp.currentToken();
        // An empty input leaves the current token null, which also takes this branch and returns
        // null.
        if (currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren();
            _object = null;
        } else {
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String fieldname = jp.currentName();
                // Moves from the field name to its value, so parseField sees the value token.
                jp.nextToken();
                parseField(_object, fieldname, jp);
                // If the value was an object or array it is skipped to its end, so it cannot break
                // the name and value loop.
                jp.skipChildren();
            }
        }
        return _object;
    }

    public static boolean parseField(TrackingData _object, String fieldname, JsonParser jp) throws IOException {
        if ("app".equals(fieldname)) {
            // A JSON null becomes a Java null; other scalars keep their text, so a number 5 is
            // stored as "5" and true as "true", while an object value is stored as "{" and then
            // skipped.
            _object.app = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else if ("gclid".equals(fieldname)) {
            _object.gclid = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else if ("campaignCategory".equals(fieldname)) {
            _object.campaignCategory = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else if ("adGroup".equals(fieldname)) {
            _object.adGroup = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else if ("campaignSource".equals(fieldname)) {
            _object.campaignSource = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else if ("keyword".equals(fieldname)) {
            _object.keyword = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else if ("campaignName".equals(fieldname)) {
            _object.campaignName = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else if ("device".equals(fieldname)) {
            _object.device = ((jp.currentToken() != JsonToken.VALUE_NULL) ? jp.getText() : null);
            return true;

        } else {
            return false;
        }
    }

    public static TrackingData parseString(String jsonString) throws IOException {

        // Each call creates its own parser from the shared factory and moves it onto the root
        // token that parse expects.
        JsonParser jp = ApiRequest.JSON_FACTORY.createParser(jsonString);
        // advance to the first token
        jp.nextToken();
        return parse(jp);
    }

}
