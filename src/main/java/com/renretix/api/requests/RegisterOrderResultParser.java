package com.renretix.api.requests;

import java.io.IOException;

public final class RegisterOrderResultParser {

            public static RegisterOrderResult parse(com.c.a.a.f jp) throws IOException {

                RegisterOrderResult _object = new RegisterOrderResult();

                com.c.a.a.i currentToken = jp.c();
                // Any top-level value other than an object, JSON null included, yields null.
                if (currentToken != com.c.a.a.i.START_OBJECT) {
                    jp.b();
                    _object = null;
                } else {
                    while (jp.a() != com.c.a.a.i.END_OBJECT) {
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

            public static boolean parseField(RegisterOrderResult _object, String fieldname, com.c.a.a.f jp) throws IOException {

                // The response key "order" fills orderId. An absent "first" leaves it false.
                if ("order".equals(fieldname)) {
                    _object.orderId = jp.l();
                    return true;

                } else if ("first".equals(fieldname)) {
                    _object.first = jp.n();
                    return true;

                } else {
                    return false;
                }
            }

            public static RegisterOrderResult parseString(String jsonString) throws IOException {

                com.c.a.a.f jp = com.d.a.a.a_2.a.a(jsonString);
                // advance to the first token
                jp.a();
                return parse(jp);
            }
        }
