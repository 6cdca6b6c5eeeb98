package com.renretix.api.requests;

import com.renretix.model.UserParser;

import java.io.IOException;

public final class LoginUserResultParser {
    public static LoginUserResult parse(com.c.a.a.f jp) throws IOException {
        LoginUserResult _object = new LoginUserResult();
        com.c.a.a.i currentToken = jp.c();
        // Any top-level value other than an object, JSON null included, yields null.
        if(currentToken != com.c.a.a.i.START_OBJECT) {
            jp.b();
            _object = null;
        } else {
            while(jp.a() != com.c.a.a.i.END_OBJECT) {
                String fieldname = jp.d();
                jp.a();
                parseField(_object, fieldname, jp);
                jp.b();
            }
        }

        return _object;
    }

    public static boolean parseField(LoginUserResult _object, String fieldname, com.c.a.a.f jp) throws IOException {
        if("firstName".equals(fieldname)) {
            _object.firstName = jp.c() != com.c.a.a.i.VALUE_NULL?jp.f():null;
            return true;
        } else if("lastName".equals(fieldname)) {
            _object.lastName = jp.c() != com.c.a.a.i.VALUE_NULL?jp.f():null;
            return true;
        } else if("code".equals(fieldname)) {
            _object.code = jp.c() != com.c.a.a.i.VALUE_NULL?jp.f():null;
            return true;
        } else if("access_token".equals(fieldname)) {
            _object.accessToken = jp.c() != com.c.a.a.i.VALUE_NULL?jp.f():null;
            return true;
        } else if("LoginUserResult".equals(fieldname)) {
            _object.user = UserParser.parse(jp);
            return true;
        } else {
            return false;
        }
    }

    public static LoginUserResult parseString(String jsonString) throws IOException {
        com.c.a.a.f jp = com.d.a.a.a_2.a.a(jsonString);
        jp.a();
        return parse(jp);
    }
}
