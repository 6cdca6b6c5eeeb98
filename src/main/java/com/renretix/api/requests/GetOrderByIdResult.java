/*
 * Wraps the Order from an order lookup; it starts as an empty Order, which the parser replaces
 * when an "order" field appears.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;
import com.renretix.model.Order;

import java.io.Serializable;

public class GetOrderByIdResult extends ServiceResult implements Serializable {

    Order order = new Order();

    public Order getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return "GetOrderByIDResult [order=" + order + "]";
    }
}
