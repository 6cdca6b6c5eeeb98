package com.renretix.model;

import java.io.IOException;

/**
 * Class to parse the object type: Restaurant
 */
public final class RestaurantParser {

    /**
     * Returns null unless the input starts with an object. Unrecognised keys are skipped.
     */
    public static Restaurant parse(com.c.a.a.f parser) throws IOException {
        Restaurant object = new Restaurant();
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

    /**
     * Text fields store null for a JSON null. "state" fills status, "fulfillmentType" ("DELIVERY"
     * or "PICK_UP", absent for delivery) the kind of restaurant, and the coordinates are read as
     * numbers.
     */
    public static boolean parseField(Restaurant object, String fieldName, com.c.a.a.f parser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = parser.l();
            return true;
        }
        if ("categories".equals(fieldName)) {
            object.categories = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("name".equals(fieldName)) {
            object.name = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("nextOpeningTime".equals(fieldName)) {
            object.nextOpeningTime = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("deliveryTime".equals(fieldName)) {
            object.deliveryTime = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("phone".equals(fieldName)) {
            object.phone = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("link".equals(fieldName)) {
            object.link = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("logo".equals(fieldName)) {
            object.logo = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("estimatedTime".equals(fieldName)) {
            object.estimatedTime = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("orderDate".equals(fieldName)) {
            object.orderDate = (parser.c() != com.c.a.a.i.VALUE_NULL) ? parser.f() : null;
            return true;
        }
        if ("state".equals(fieldName)) {
            object.status = parser.k();
            return true;
        }
        if ("preorder".equals(fieldName)) {
            object.preorder = parser.n();
            return true;
        }
        if ("delivering".equals(fieldName)) {
            object.delivering = parser.n();
            return true;
        }
        if ("latitude".equals(fieldName)) {
            object.latitude = parser.m();
            return true;
        }
        if ("longitude".equals(fieldName)) {
            object.longitude = parser.m();
            return true;
        }
        if ("discount".equals(fieldName)) {
            object.discount = parser.k();
            return true;
        }
        if ("userDiscount".equals(fieldName)) {
            object.userDiscount = parser.m();
            return true;
        }
        if ("originalDiscount".equals(fieldName)) {
            object.originalDiscount = parser.m();
            return true;
        }
        if ("pickup".equals(fieldName)) {
            object.pickup = parser.n();
            return true;
        }
        if ("minimumOrder".equals(fieldName)) {
            object.minimumOrder = parser.m();
            return true;
        }
        if ("fulfillmentType".equals(fieldName)) {
            object.fulfillmentType = Restaurant.FulfillmentType.valueOf(parser.f());
            return true;
        }
        if ("pickupAmount".equals(fieldName)) {
            object.pickupAmount = parser.m();
            return true;
        }
        return false;
    }

}
