/*
 * Reads one user object from a Jackson stream into a User, by the same loop as the other model
 * parsers. parse needs the parser on the object's opening brace and returns null for any other
 * token after skipping it. Inside, parseField looks up each key, writes the matching package-level
 * field and reports whether the key was known. Favorites, order history, credit cards and
 * addresses are not read here, so those lists stay as the constructor left them.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: User
 */
public final class UserParser {

    public static User parse(JsonParser parser) throws IOException {
        User object = new User();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            // After nextToken lands on a field name, currentName gives the key.
            String fieldName = parser.currentName();
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Skips the whole value when it is an object or array, e.g. an array under an
            // unhandled key, so the next nextToken reaches a field name again.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(User object, String fieldName, JsonParser parser) throws IOException {
        if ("lastName".equals(fieldName)) {
            // Text fields check for VALUE_NULL first so a JSON null stays null; any other scalar,
            // a number included, is stored as its text.
            object.lastName = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("birthday".equals(fieldName)) {
            object.birthday = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("gender".equals(fieldName)) {
            object.gender = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("registrationDate".equals(fieldName)) {
            object.registrationDate = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("userType".equals(fieldName)) {
            object.userType = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("sessionToken".equals(fieldName)) {
            object.sessionToken = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("cartId".equals(fieldName)) {
            // getValueAsLong returns 0 for a JSON null or non-numeric text, so cartId becomes 0
            // rather than null.
            object.cartId = parser.getValueAsLong();
            return true;
        }
        if ("receivesPushReviewReminder".equals(fieldName)) {
            object.receivesPushReviewReminder = parser.getValueAsBoolean();
            return true;
        }
        if ("avatar".equals(fieldName)) {
            object.avatar = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("receivesPushNewsletter".equals(fieldName)) {
            object.receivesPushNewsletter = parser.getValueAsBoolean();
            return true;
        }
        if ("facebookAutoShare".equals(fieldName)) {
            object.facebookAutoShare = parser.getValueAsBoolean();
            return true;
        }
        if ("receivesNewsletter".equals(fieldName)) {
            object.receivesNewsletter = parser.getValueAsBoolean();
            return true;
        }
        if ("isNew".equals(fieldName)) {
            // The key isNew maps to the field isNew; booleans become false when the value is null
            // or cannot be converted.
            object.isNew = parser.getValueAsBoolean();
            return true;
        }
        if ("receivesSMS".equals(fieldName)) {
            object.receivesSMS = parser.getValueAsBoolean();
            return true;
        }
        if ("migrationId".equals(fieldName)) {
            // The key is migrationId but the field is migration.
            object.migration = parser.getValueAsLong();
            return true;
        }
        if ("mobile".equals(fieldName)) {
            object.mobile = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("nickname".equals(fieldName)) {
            object.nickname = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("id".equals(fieldName)) {
            // Follows the cartId rule: a JSON null id becomes 0.
            object.id = parser.getValueAsLong();
            return true;
        }
        if ("identityCard".equals(fieldName)) {
            object.identityCard = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("hash".equals(fieldName)) {
            object.hash = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("email".equals(fieldName)) {
            object.email = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("receivesReviewReminder".equals(fieldName)) {
            object.receivesReviewReminder = parser.getValueAsBoolean();
            return true;
        }
        // Unknown keys return false; parse ignores this and skipChildren then passes over the
        // value.
        return false;
    }

}
