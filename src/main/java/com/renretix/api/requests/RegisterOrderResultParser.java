/*
 * Reads the order registration response, taking the id from the "order" field and the flag from
 * "first"; other fields, nested ones included, are skipped.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class RegisterOrderResultParser {

            public static RegisterOrderResult parse(JsonParser jp) throws IOException {

                RegisterOrderResult _object = new RegisterOrderResult();

                JsonToken currentToken = jp.currentToken();
                // A root other than an object, or an empty input, yields null.
                if (currentToken != JsonToken.START_OBJECT) {
                    jp.skipChildren();
                    _object = null;
                } else {
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String fieldname = jp.currentName();
                        jp.nextToken();
                        parseField(_object, fieldname, jp);
                        jp.skipChildren();
                    }
                }
                return _object;
            }

            public static boolean parseField(RegisterOrderResult _object, String fieldname, JsonParser jp) throws IOException {

                if ("order".equals(fieldname)) {
                    // getValueAsLong yields 0 for null, non-numeric text or an object; an object
                    // under "order" is then skipped whole by skipChildren.
                    _object.orderId = jp.getValueAsLong();
                    return true;

                } else if ("first".equals(fieldname)) {
                    // getValueAsBoolean gives true for true or a nonzero integer and false for
                    // null and most else, so a missing key and a null both leave false.
                    _object.first = jp.getValueAsBoolean();
                    return true;

                } else {
                    return false;
                }
            }

            public static RegisterOrderResult parseString(String jsonString) throws IOException {

                JsonParser jp = ApiRequest.JSON_FACTORY.createParser(jsonString);
                // advance to the first token
                jp.nextToken();
                return parse(jp);
            }
        }
