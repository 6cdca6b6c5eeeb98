/*
 * Consumes a JSON object field by field without mapping anything, so it returns an empty
 * RecoveryPasswordResult for any object and null for any other root.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class RecoveryPasswordResultParser {

            public static RecoveryPasswordResult parse(JsonParser jp) throws IOException {

                RecoveryPasswordResult _object = new RecoveryPasswordResult();

                JsonToken currentToken = jp.currentToken();
                // Covers a scalar or array root and an empty input, whose current token is null;
                // skipChildren passes over a whole array.
                if (currentToken != JsonToken.START_OBJECT) {
                    jp.skipChildren();
                    _object = null;
                } else {
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String fieldname = jp.currentName();
                        jp.nextToken();
                        // The return value of parseField is ignored; since it is false here in
                        // every case, each value is only skipped.
                        parseField(_object, fieldname, jp);
                        jp.skipChildren();
                    }
                }
                return _object;
            }

            public static boolean parseField(RecoveryPasswordResult _object, String fieldname, JsonParser jp) throws IOException {
                return false;
            }

            public static RecoveryPasswordResult parseString(String jsonString) throws IOException {

                JsonParser jp = ApiRequest.JSON_FACTORY.createParser(jsonString);
                // advance to the first token
                jp.nextToken();
                // The parser now sits on the root token, which parse checks first.
                return parse(jp);
            }
        }
