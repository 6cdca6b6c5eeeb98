package com.renretix.model;

import java.io.Serializable;

/**
 * Filled by ReviewParser.
 */
public class Review implements Serializable {

    public Review() {
    }
}
