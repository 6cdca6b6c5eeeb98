/*
 * Holds one review's author name, text and star rating behind read-only getters. Code outside this
 * package cannot change them after parsing.
 */
package com.renretix.model;

import java.io.Serializable;

/**
 * Filled by ReviewParser.
 */
public class Review implements Serializable {

    String userName;
    String description;
    /** From 1 to 5. */
    int rating;

    public Review() {
    }

    public String getUserName() {
        return userName;
    }

    public String getDescription() {
        return description;
    }

    public int getRating() {
        return rating;
    }
}
