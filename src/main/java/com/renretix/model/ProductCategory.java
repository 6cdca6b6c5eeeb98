package com.renretix.model;

import java.io.Serializable;

/**
 * Filled by ProductCategoryParser.
 */
public class ProductCategory implements Serializable {

    public ProductCategory() {
    }
}
