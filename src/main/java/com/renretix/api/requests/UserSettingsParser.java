package com.renretix.api.requests;

import java.io.IOException;

public final class UserSettingsParser {

        public static UserSettings parse(com.c.a.a.f jp) throws IOException {

            UserSettings _object = new UserSettings();

            com.c.a.a.i currentToken = jp.c();
            // A non-object top-level value, JSON null included, yields null instead of an empty
            // settings object.
            if (currentToken != com.c.a.a.i.START_OBJECT) {
                jp.b();
                _object = null;
            } else {
                while (jp.a() != com.c.a.a.i.END_OBJECT) {
                    String fieldname = jp.d();
                    jp.a();
                    // The return value is ignored, so keys not listed below leave the defaults in
                    // place.
                    parseField(_object, fieldname, jp);
                    jp.b();
                }
            }
            return _object;
        }

        public static boolean parseField(UserSettings _object, String fieldname, com.c.a.a.f jp) throws IOException {
            // Count keys fill Integer fields and stay null when absent. Flag keys fill booleans
            // that stay false when absent.
            if ("ordersCount".equals(fieldname)) {
                _object.ordersCount = jp.k();
                return true;
            } else if ("receivesReviewReminder".equals(fieldname)) {
                _object.receivesReviewReminder = jp.n();
                return true;
            } else if ("addressesCount".equals(fieldname)) {
                _object.addressesCount = jp.k();
                return true;
            } else if ("emailModificationAvailable".equals(fieldname)) {
                _object.emailModificationAvailable = jp.n();
                return true;

            } else if ("receivesNewsletter".equals(fieldname)) {
                _object.receivesNewsletter = jp.n();
                return true;

            } else if ("receivesPushNewsletter".equals(fieldname)) {
                _object.receivesPushNewsletter = jp.n();
                return true;

            } else if ("favoritesCount".equals(fieldname)) {
                _object.favoritesCount = jp.k();
                return true;

            } else if ("receivesPushReviewReminder".equals(fieldname)) {
                _object.receivesPushReviewReminder = jp.n();
                return true;

            } else {
                return false;
            }
        }

        public static UserSettings parseString(String jsonString) throws IOException {

            com.c.a.a.f jp = com.d.a.a.a_2.a.a(jsonString);
            // advance to the first token
            jp.a();
            return parse(jp);
        }
    }
