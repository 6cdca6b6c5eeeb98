/*
 * Keeps a menu section's name and description with its products as CartItem objects. getProducts
 * hands out the list itself, so changes made to it change the category.
 */
package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of a restaurant's menu and its products. Filled by ProductCategoryParser.
 */
public class ProductCategory implements Serializable {

    String name;
    String description;
    ArrayList<CartItem> products = new ArrayList<CartItem>();

    public ProductCategory() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<CartItem> getProducts() {
        return products;
    }
}
