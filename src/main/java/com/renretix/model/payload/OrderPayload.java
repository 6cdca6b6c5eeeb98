/*
 * Holds an order's fields with no logic; the coordinates stay text here and become JSON numbers
 * only when written.
 */
package com.renretix.model.payload;

import com.renretix.model.CartItem;

import java.util.ArrayList;

/**
 * The order sent by RegisterOrderClient, written by OrderPayloadWriter: the restaurant, the cart's
 * lines and the place to deliver to (null coordinates when the session has none).
 */
public class OrderPayload {

    public Long restaurantId;
    public ArrayList<CartItem> items = new ArrayList<CartItem>();
    /**
     * Written only together with longitude, and only if it parses as a double.
     */
    public String latitude;
    public String longitude;

    public OrderPayload() {
    }
}
