/*
 * Has no fields, so it is written as an empty JSON object.
 */
package com.renretix.model.payload;

/**
 * The ordering user sent by RegisterOrderClient, written by UserPayloadWriter.
 */
public class UserPayload {

    public UserPayload() {
    }
}
