package com.renretix.model;

import java.io.Serializable;

/**
 * Filled by OrderSummaryParser.
 */
public class OrderSummary implements Serializable {

    public OrderSummary() {
    }
}
