/*
 * Maps a login response object onto LoginUserResult, handing the nested user object to UserParser
 * and copying four string fields; unknown fields are skipped.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.UserParser;

import java.io.IOException;

public final class LoginUserResultParser {
    public static LoginUserResult parse(JsonParser jp) throws IOException {
        LoginUserResult _object = new LoginUserResult();
        JsonToken currentToken = jp.currentToken();
        // A root that is not an object is skipped and null returned; an empty input takes the same
        // branch.
        if(currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren();
            _object = null;
        } else {
            while(jp.nextToken() != JsonToken.END_OBJECT) {
                String fieldname = jp.currentName();
                jp.nextToken();
                parseField(_object, fieldname, jp);
                // After each value, skipChildren jumps over any object or array the handler left
                // unconsumed; on scalars and end markers it does nothing.
                jp.skipChildren();
            }
        }

        return _object;
    }

    public static boolean parseField(LoginUserResult _object, String fieldname, JsonParser jp) throws IOException {
        if("firstName".equals(fieldname)) {
            // A JSON null becomes a Java null rather than the text "null"; other scalars are kept
            // as their text, so a number 7 becomes "7".
            _object.firstName = jp.currentToken() != JsonToken.VALUE_NULL?jp.getText():null;
            return true;
        } else if("lastName".equals(fieldname)) {
            _object.lastName = jp.currentToken() != JsonToken.VALUE_NULL?jp.getText():null;
            return true;
        } else if("code".equals(fieldname)) {
            _object.code = jp.currentToken() != JsonToken.VALUE_NULL?jp.getText():null;
            return true;
        } else if("access_token".equals(fieldname)) {
            _object.accessToken = jp.currentToken() != JsonToken.VALUE_NULL?jp.getText():null;
            return true;
        } else if("LoginUserResult".equals(fieldname)) {
            // The user object arrives under the key "LoginUserResult".
            _object.user = UserParser.parse(jp);
            return true;
        } else {
            return false;
        }
    }

    public static LoginUserResult parseString(String jsonString) throws IOException {
        JsonParser jp = ApiRequest.JSON_FACTORY.createParser(jsonString);
        jp.nextToken();
        return parse(jp);
    }
}
