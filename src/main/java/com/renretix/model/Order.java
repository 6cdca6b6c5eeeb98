package com.renretix.model;

import java.io.Serializable;

/**
 * Filled by OrderParser.
 */
public class Order implements Serializable {

    public Order() {
    }
}
