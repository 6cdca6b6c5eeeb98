/*
 * Holds the one id a server reply returns; 0 until parsed.
 */
package com.renretix.model;

public class IdResponse {

    long id;

    public IdResponse() {
    }

    public long getId() {
        return id;
    }
}
