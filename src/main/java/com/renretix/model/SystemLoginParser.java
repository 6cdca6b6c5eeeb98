/*
 * Turns the login reply JSON into a SystemLogin. parse needs the parser on the object's opening
 * brace and returns null otherwise; parseField matches each key, text keys keep a JSON null as
 * null, boolean keys go through getValueAsBoolean, and anything unmatched or nested is skipped. On
 * return the parser sits on the object's closing brace.
 */
package com.renretix.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class to parse the object type: SystemLogin
 */
public final class SystemLoginParser {

    public static SystemLogin parse(JsonParser parser) throws IOException {
        SystemLogin object = new SystemLogin();
        if (parser.currentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            // Moves from the field name onto its value, which is where parseField reads
            // currentToken and getText.
            parser.nextToken();
            parseField(object, fieldName, parser);
            // Needed after every field: an object or array value would otherwise have its inner
            // tokens read as field names by the loop.
            parser.skipChildren();
        }
        return object;
    }

    public static boolean parseField(SystemLogin object, String fieldName, JsonParser parser) throws IOException {
        if ("portugueseMessage".equals(fieldName)) {
            object.portugueseMessage = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("minimumVersion".equals(fieldName)) {
            object.minimumVersion = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("blockApplication".equals(fieldName)) {
            // getValueAsBoolean treats true, a non-zero integer and the string "true" as true;
            // null and anything else become false.
            object.blockApplication = parser.getValueAsBoolean();
            return true;
        }
        if ("useWhiteLabelURL".equals(fieldName)) {
            object.useWhiteLabelURL = parser.getValueAsBoolean();
            return true;
        }
        if ("amplitudeKey".equals(fieldName)) {
            object.amplitudeKey = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("blockByVersion".equals(fieldName)) {
            object.blockByVersion = parser.getValueAsBoolean();
            return true;
        }
        if ("version".equals(fieldName)) {
            object.version = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("countryEnabledSms".equals(fieldName)) {
            // Kept as one comma-separated string; getCountryEnabledSmsArray splits it when asked.
            object.countryEnabledSms = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("amplitude".equals(fieldName)) {
            object.amplitude = parser.getValueAsBoolean();
            return true;
        }
        if ("countryEnableExitPoll".equals(fieldName)) {
            object.countryEnableExitPoll = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("lastOrderConfirmed".equals(fieldName)) {
            object.lastOrderConfirmed = parser.getValueAsBoolean();
            return true;
        }
        // The JSON keys are the upper-case APIToken and APITokenType, while the Java fields are
        // camel case.
        if ("APIToken".equals(fieldName)) {
            object.apiToken = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("APITokenType".equals(fieldName)) {
            object.apiTokenType = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("spanishMessage".equals(fieldName)) {
            object.spanishMessage = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("refreshToken".equals(fieldName)) {
            object.refreshToken = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        if ("countryCode".equals(fieldName)) {
            object.countryCode = (parser.currentToken() != JsonToken.VALUE_NULL) ? parser.getText() : null;
            return true;
        }
        // Unknown keys return false; parse ignores the result and skipChildren passes over the
        // value.
        return false;
    }

}
