/*
 * Holds the order summaries of a list response; the parser replaces the empty starting list, with
 * null when "data" is not an array.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;
import com.renretix.model.OrderSummary;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOrdersResult extends ServiceResult implements Serializable {

    ArrayList<OrderSummary> orders = new ArrayList<OrderSummary>();

    public ArrayList<OrderSummary> getOrders() {
        return orders;
    }

    @Override
    public String toString() {
        return "GetOrdersResult [orders=" + orders + "]";
    }
}
