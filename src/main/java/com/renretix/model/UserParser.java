package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: User
 */
public final class UserParser {

    /**
     * Returns null unless the input starts with an object. Each key goes through parseField, and
     * unrecognised keys are ignored.
     */
    public static User parse(com.c.a.a.f parser) throws IOException {
        User object = new User();
        if (parser.c() != com.c.a.a.i.START_OBJECT) {
            parser.b();
            return null;
        }
        while (parser.a() != com.c.a.a.i.END_OBJECT) {
            String fieldName = parser.d();
            parser.a();
            parseField(object, fieldName, parser);
            parser.b();
        }
        return object;
    }

    public static boolean parseField(User object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("lastName".equals(fieldName)) {
            // String fields store null for a JSON null instead of a text value.
            object.lastName = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("birthday".equals(fieldName)) {
            object.birthday = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("gender".equals(fieldName)) {
            object.gender = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("registrationDate".equals(fieldName)) {
            object.registrationDate = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("userType".equals(fieldName)) {
            object.userType = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("sessionToken".equals(fieldName)) {
            object.sessionToken = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("cartId".equals(fieldName)) {
            object.cartId = parser.l();
            return true;
        }
        if ("receivesPushReviewReminder".equals(fieldName)) {
            object.receivesPushReviewReminder = parser.n();
            return true;
        }
        if ("avatar".equals(fieldName)) {
            object.avatar = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("receivesPushNewsletter".equals(fieldName)) {
            object.receivesPushNewsletter = parser.n();
            return true;
        }
        if ("facebookAutoShare".equals(fieldName)) {
            object.facebookAutoShare = parser.n();
            return true;
        }
        if ("receivesNewsletter".equals(fieldName)) {
            object.receivesNewsletter = parser.n();
            return true;
        }
        if ("isNew".equals(fieldName)) {
            object.isNew = parser.n();
            return true;
        }
        if ("receivesSMS".equals(fieldName)) {
            object.receivesSMS = parser.n();
            return true;
        }
        // The JSON key is "migrationId" but the field is migration, so renaming either side breaks
        // the mapping.
        if ("migrationId".equals(fieldName)) {
            object.migration = parser.l();
            return true;
        }
        if ("mobile".equals(fieldName)) {
            object.mobile = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("nickname".equals(fieldName)) {
            object.nickname = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        // id and migration are Long, so they stay null when their keys are absent. Callers that
        // unbox them need a null check.
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("identityCard".equals(fieldName)) {
            object.identityCard = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("hash".equals(fieldName)) {
            object.hash = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("email".equals(fieldName)) {
            object.email = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("receivesReviewReminder".equals(fieldName)) {
            object.receivesReviewReminder = parser.n();
            return true;
        }
        return false;
    }

}
