package com.renretix.model.payload;

/**
 * The order sent by RegisterOrderClient, written by OrderPayloadWriter.
 */
public class OrderPayload {

    public OrderPayload() {
    }
}
