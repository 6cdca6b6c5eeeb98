package com.renretix.model;

import java.io.Serializable;

/**
 * Filled by ProductOptionParser.
 */
public class ProductOption implements Serializable {

    public ProductOption() {
    }
}
