/*
 * Immutable pair of a banner image URL and a product id; being Serializable, it can travel in an
 * Intent extra or a Bundle.
 */
package com.renretix.utils;

import java.io.Serializable;

/**
 * The banner of a restaurant's menu: its image and the product it leads to (0 for none).
 */
public class Promotion implements Serializable {

    private final String imageUrl;
    private final long productId;

    public Promotion(String imageUrl, long productId) {
        this.imageUrl = imageUrl;
        this.productId = productId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getProductId() {
        return productId;
    }
}
