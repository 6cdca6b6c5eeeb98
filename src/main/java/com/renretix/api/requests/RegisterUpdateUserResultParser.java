package com.renretix.api.requests;

import java.io.IOException;

public final class RegisterUpdateUserResultParser {
    public static RegisterUpdateUserResult parse(com.c.a.a.f jp) throws IOException {
        RegisterUpdateUserResult _object = new RegisterUpdateUserResult();
        com.c.a.a.i currentToken = jp.c();
        // Any top-level value other than an object, JSON null included, yields null.
        if(currentToken != com.c.a.a.i.START_OBJECT) {
            jp.b();
            _object = null;
        } else {
            while(jp.a() != com.c.a.a.i.END_OBJECT) {
                String fieldname = jp.d();
                jp.a();
                // The return value is ignored, so keys not listed below leave the object
                // unchanged.
                parseField(_object, fieldname, jp);
                jp.b();
            }
        }

        return _object;
    }

    public static boolean parseField(RegisterUpdateUserResult _object, String fieldname, com.c.a.a.f jp) throws IOException {
        // The wire key is "access_token", not the field name.
        if("access_token".equals(fieldname)) {
            _object.accessToken = jp.c() != com.c.a.a.i.VALUE_NULL?jp.f():null;
            return true;
        } else if("migrationId".equals(fieldname)) {
            _object.migrationId = jp.l();
            return true;
        } else if("avatar".equals(fieldname)) {
            _object.avatar = jp.c() != com.c.a.a.i.VALUE_NULL?jp.f():null;
            return true;
        } else if("id".equals(fieldname)) {
            _object.id = jp.l();
            return true;
        } else if("hash".equals(fieldname)) {
            _object.hash = jp.c() != com.c.a.a.i.VALUE_NULL?jp.f():null;
            return true;
        } else {
            return false;
        }
    }

    public static RegisterUpdateUserResult parseString(String jsonString) throws IOException {
        com.c.a.a.f jp = com.d.a.a.a_2.a.a(jsonString);
        jp.a();
        return parse(jp);
    }
}
