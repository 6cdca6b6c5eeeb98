/*
 * Maps the register or update response onto RegisterUpdateUserResult: three string fields and two
 * numeric ids, skipping any other field and any nested value.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class RegisterUpdateUserResultParser {
    public static RegisterUpdateUserResult parse(JsonParser jp) throws IOException {
        RegisterUpdateUserResult _object = new RegisterUpdateUserResult();
        JsonToken currentToken = jp.currentToken();
        // Anything but an object at the root, empty input included, returns null.
        if(currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren();
            _object = null;
        } else {
            while(jp.nextToken() != JsonToken.END_OBJECT) {
                String fieldname = jp.currentName();
                jp.nextToken();
                parseField(_object, fieldname, jp);
                jp.skipChildren();
            }
        }

        return _object;
    }

    public static boolean parseField(RegisterUpdateUserResult _object, String fieldname, JsonParser jp) throws IOException {
        if("access_token".equals(fieldname)) {
            // The wire key "access_token" fills accessToken; a JSON null stays a Java null.
            _object.accessToken = jp.currentToken() != JsonToken.VALUE_NULL?jp.getText():null;
            return true;
        } else if("migrationId".equals(fieldname)) {
            // getValueAsLong returns 0 for null or non-numeric values, so migrationId and id
            // become 0, not null, when sent as null; absent keys leave them null.
            _object.migrationId = jp.getValueAsLong();
            return true;
        } else if("avatar".equals(fieldname)) {
            _object.avatar = jp.currentToken() != JsonToken.VALUE_NULL?jp.getText():null;
            return true;
        } else if("id".equals(fieldname)) {
            // For example "id":"12" sent as a string still reads as 12, since getValueAsLong
            // converts numeric text.
            _object.id = jp.getValueAsLong();
            return true;
        } else if("hash".equals(fieldname)) {
            _object.hash = jp.currentToken() != JsonToken.VALUE_NULL?jp.getText():null;
            return true;
        } else {
            return false;
        }
    }

    public static RegisterUpdateUserResult parseString(String jsonString) throws IOException {
        JsonParser jp = ApiRequest.JSON_FACTORY.createParser(jsonString);
        jp.nextToken();
        return parse(jp);
    }
}
