package com.renretix.api.requests;

import java.io.IOException;

public final class RecoveryPasswordResultParser {

            public static RecoveryPasswordResult parse(com.c.a.a.f jp) throws IOException {

                RecoveryPasswordResult _object = new RecoveryPasswordResult();

                com.c.a.a.i currentToken = jp.c();
                // Any top-level value other than an object, JSON null included, yields null.
                if (currentToken != com.c.a.a.i.START_OBJECT) {
                    jp.b();
                    _object = null;
                } else {
                    while (jp.a() != com.c.a.a.i.END_OBJECT) {
                        String fieldname = jp.d();
                        jp.a();
                        // The boolean result is ignored, so any key leaves the object unchanged.
                        parseField(_object, fieldname, jp);
                        jp.b();
                    }
                }
                return _object;
            }

            public static boolean parseField(RecoveryPasswordResult _object, String fieldname, com.c.a.a.f jp) throws IOException {
                // No key is mapped to this result, so every field falls through.
                return false;
            }

            public static RecoveryPasswordResult parseString(String jsonString) throws IOException {

                com.c.a.a.f jp = com.d.a.a.a_2.a.a(jsonString);
                // advance to the first token
                jp.a();
                return parse(jp);
            }
        }
