/*
 * Reads a settings object into UserSettings, matching eight keys by name in any order; unknown
 * keys and nested values are skipped, and a non-object root yields null.
 */
package com.renretix.api.requests;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

public final class UserSettingsParser {

        public static UserSettings parse(JsonParser jp) throws IOException {

            UserSettings _object = new UserSettings();

            JsonToken currentToken = jp.currentToken();
            // Covers a scalar or array root and empty input, where the current token is null.
            if (currentToken != JsonToken.START_OBJECT) {
                jp.skipChildren();
                _object = null;
            } else {
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String fieldname = jp.currentName();
                    jp.nextToken();
                    parseField(_object, fieldname, jp);
                    // Moves past any object or array left under a key, so a nested value under an
                    // unknown key does not break the field loop.
                    jp.skipChildren();
                }
            }
            return _object;
        }

        public static boolean parseField(UserSettings _object, String fieldname, JsonParser jp) throws IOException {
            if ("ordersCount".equals(fieldname)) {
                // getValueAsInt gives 0 for null, non-numeric text or a structure, so a count sent
                // as null reads 0 rather than null; numeric text like "3" reads 3.
                _object.ordersCount = jp.getValueAsInt();
                return true;
            } else if ("receivesReviewReminder".equals(fieldname)) {
                // getValueAsBoolean gives true for true or a nonzero integer, and false for null
                // and most other values.
                _object.receivesReviewReminder = jp.getValueAsBoolean();
                return true;
            } else if ("addressesCount".equals(fieldname)) {
                _object.addressesCount = jp.getValueAsInt();
                return true;
            } else if ("emailModificationAvailable".equals(fieldname)) {
                _object.emailModificationAvailable = jp.getValueAsBoolean();
                return true;

            } else if ("receivesNewsletter".equals(fieldname)) {
                _object.receivesNewsletter = jp.getValueAsBoolean();
                return true;

            } else if ("receivesPushNewsletter".equals(fieldname)) {
                _object.receivesPushNewsletter = jp.getValueAsBoolean();
                return true;

            } else if ("favoritesCount".equals(fieldname)) {
                _object.favoritesCount = jp.getValueAsInt();
                return true;

            } else if ("receivesPushReviewReminder".equals(fieldname)) {
                _object.receivesPushReviewReminder = jp.getValueAsBoolean();
                return true;

            } else {
                // Unknown keys return false; the caller ignores this and skips the value.
                return false;
            }
        }

        public static UserSettings parseString(String jsonString) throws IOException {

            JsonParser jp = ApiRequest.JSON_FACTORY.createParser(jsonString);
            // advance to the first token
            jp.nextToken();
            return parse(jp);
        }
    }
