/*
 * Holds an order's detail as package-private fields that OrderParser assigns directly; everything
 * is read through getters, and getItems returns the live list.
 */
package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order's detail. Filled by OrderParser.
 */
public class Order implements Serializable {

    Long id;
    String restaurantName;
    String date;
    String status;
    /**
     * Starts empty rather than null.
     */
    ArrayList<OrderItem> items = new ArrayList<OrderItem>();
    /**
     * Boxed, so it stays null when no total was set, unlike reviewed, which defaults to false.
     */
    Double total;
    boolean reviewed;

    public Order() {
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

    public String getStatus() {
        return status;
    }

    public ArrayList<OrderItem> getItems() {
        return items;
    }

    public Double getTotal() {
        return total;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    /**
     * One line of an order: quantity, product name and the line's total.
     */
    public static class OrderItem implements Serializable {

        String name;
        int quantity;
        /**
         * Boxed like Order.total, so it may be null; quantity defaults to 0.
         */
        Double total;

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public Double getTotal() {
            return total;
        }
    }
}
