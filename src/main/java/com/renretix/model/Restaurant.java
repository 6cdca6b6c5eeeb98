package com.renretix.model;

import java.io.Serializable;

/**
 * A restaurant as the search and detail calls return it. Filled by RestaurantParser.
 */
public class Restaurant implements Serializable {

    Long id;
    /** Comma-separated category names, e.g. "Pizza, Sushi". */
    String categories;

    public Restaurant() {
    }

    public Long getId() {
        return id;
    }

    public String getCategories() {
        return categories;
    }

    @Override
    public String toString() {
        return "Restaurant [id=" + id + ", categories=" + categories + "]";
    }
}
