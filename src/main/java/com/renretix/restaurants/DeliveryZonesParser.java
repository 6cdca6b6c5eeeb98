package com.renretix.restaurants;

import com.c.a.a.f;
import com.c.a.a.i;
import com.renretix.model.ZonePolygon;
import com.renretix.model.ZonePolygonParser;

import java.io.IOException;
import java.util.ArrayList;

public final class DeliveryZonesParser {
    public static DeliveryZonesResult parse(f parser) throws IOException {
        DeliveryZonesResult result = new DeliveryZonesResult();

        // Non-object input yields null instead of an empty result.
        if (parser.c() != i.START_OBJECT) {
            parser.b();
            result = null;
        }
        else {
            while (parser.a() != i.END_OBJECT) {
                String name = parser.d();
                parser.a();
                parseField(result, name, parser);
                parser.b();
            }
        }

        return result;
    }
    public static boolean parseField(DeliveryZonesResult result, String fieldName, f parser) throws IOException {

        if ("data".equals(fieldName)) {
            ArrayList<ZonePolygon> arr = null;

            // A non-array "data" leaves deliveryZones null. Null zones are dropped.
            if (parser.c() == i.START_ARRAY) {
                arr = new ArrayList<ZonePolygon>();
                while (parser.a() != i.END_ARRAY) {
                    ZonePolygon item = ZonePolygonParser.parse(parser);
                    if(item!=null){
                        arr.add(item);
                    }
                }
            }

            result.deliveryZones=arr;
            return true;
        } else {
            return false;
        }
    }
    
    public static DeliveryZonesResult parseString(String json) throws IOException {
    	f parser = com.d.a.a.a_2.a.a(json);
        parser.a();
        return parse(parser);
    }
}
