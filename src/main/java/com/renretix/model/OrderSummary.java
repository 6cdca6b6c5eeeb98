/*
 * Package-private fields let the parser in this package write them directly, while other code only
 * reads through the getters. The boxed types stay null for keys the JSON lacked.
 */
package com.renretix.model;

import java.io.Serializable;

/**
 * One row of the user's orders. Filled by OrderSummaryParser.
 */
public class OrderSummary implements Serializable {

    Long id;
    String restaurantName;
    String date;
    Double total;

    public OrderSummary() {
    }

    public Long getId() {
        return id;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getDate() {
        return date;
    }

    public Double getTotal() {
        return total;
    }
}
