package com.renretix.api.tracking;

import java.io.IOException;

public final class TrackingDataParser {

    public static TrackingData parse(com.c.a.a.f jp) throws IOException {

        TrackingData _object = new TrackingData();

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

    public static boolean parseField(TrackingData _object, String fieldname, com.c.a.a.f jp) throws IOException {
        // Each key must match a field name exactly. A JSON null is stored as Java null rather than
        // read as text.
        if ("app".equals(fieldname)) {
            _object.app = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else if ("gclid".equals(fieldname)) {
            _object.gclid = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else if ("campaignCategory".equals(fieldname)) {
            _object.campaignCategory = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else if ("adGroup".equals(fieldname)) {
            _object.adGroup = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else if ("campaignSource".equals(fieldname)) {
            _object.campaignSource = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else if ("keyword".equals(fieldname)) {
            _object.keyword = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else if ("campaignName".equals(fieldname)) {
            _object.campaignName = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else if ("device".equals(fieldname)) {
            _object.device = ((jp.c() != com.c.a.a.i.VALUE_NULL) ? jp.f() : null);
            return true;

        } else {
            return false;
        }
    }

    public static TrackingData parseString(String jsonString) throws IOException {

        com.c.a.a.f jp = com.d.a.a.a_2.a.a(jsonString);
        // advance to the first token
        jp.a();
        return parse(jp);
    }

}
