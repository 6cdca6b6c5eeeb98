package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: SystemLogin
 */
public final class SystemLoginParser {

    /**
     * Returns null unless the input starts with an object. Keys missing from the input leave their
     * field at its default.
     */
    public static SystemLogin parse(com.c.a.a.f parser) throws IOException {
        SystemLogin object = new SystemLogin();
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }
        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            // The boolean from parseField is ignored, so unknown keys are skipped without error.
            parseField(object, fieldName, parser);
            parser.b();
        }
        return object;
    }

    public static boolean parseField(SystemLogin object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("portugueseMessage".equals(fieldName)) {
            // A JSON null stores null rather than a text value; the other text fields below follow
            // the same rule.
            object.portugueseMessage = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("minimumVersion".equals(fieldName)) {
            object.minimumVersion = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("blockApplication".equals(fieldName)) {
            object.blockApplication = parser.n();
            return true;
        }
        if ("useWhiteLabelURL".equals(fieldName)) {
            object.useWhiteLabelURL = parser.n();
            return true;
        }
        if ("amplitudeKey".equals(fieldName)) {
            object.amplitudeKey = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("blockByVersion".equals(fieldName)) {
            object.blockByVersion = parser.n();
            return true;
        }
        if ("version".equals(fieldName)) {
            object.version = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("countryEnabledSms".equals(fieldName)) {
            object.countryEnabledSms = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("amplitude".equals(fieldName)) {
            object.amplitude = parser.n();
            return true;
        }
        if ("countryEnableExitPoll".equals(fieldName)) {
            object.countryEnableExitPoll = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("lastOrderConfirmed".equals(fieldName)) {
            object.lastOrderConfirmed = parser.n();
            return true;
        }
        // The JSON keys are "APIToken" and "APITokenType" in upper case while the fields are camel
        // case. Key matching is case-sensitive, so both spellings must stay as they are.
        if ("APIToken".equals(fieldName)) {
            object.apiToken = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("APITokenType".equals(fieldName)) {
            object.apiTokenType = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("spanishMessage".equals(fieldName)) {
            object.spanishMessage = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("refreshToken".equals(fieldName)) {
            object.refreshToken = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("countryCode".equals(fieldName)) {
            object.countryCode = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        return false;
    }

}
