package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cart line: a product with its chosen options and a quantity.
 */
public class CartItem implements Serializable {

    Long id;
    double basePrice;
    int quantity = 1;
    ArrayList<ProductOption> options = new ArrayList<ProductOption>();

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getTotalPrice() {
        return basePrice * quantity;
    }

    /**
     * The same product with the same options; the quantity is not compared, so Cart can merge the
     * two lines.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CartItem)) {
            return false;
        }
        CartItem other = (CartItem) obj;
        return (id == null ? other.id == null : id.equals(other.id)) && options.equals(other.options);
    }

    @Override
    public String toString() {
        return "CartItem [id=" + id + ", quantity=" + quantity + ", options=" + options + "]";
    }
}
