/*
 * Represents a menu product and, once in a cart, its line: CartItemParser fills the product
 * fields, the product screen fills and selects in options, and getTotalPrice and equals read them
 * back.
 */
package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product of a restaurant's menu and, once added, one cart line: the product with its chosen
 * options and a quantity. Menu products are filled by CartItemParser.
 */
public class CartItem implements Serializable {

    Long id;
    String name;
    String description;
    double basePrice;
    boolean discountable;
    /** How many option groups the product has. */
    int optionsCount;
    /** The restaurant's discount percent, applied when the product is discountable. */
    int discount;
    /**
     * Defaults to one so a freshly parsed product counts as a single unit.
     */
    int quantity = 1;
    ArrayList<ProductOption> options = new ArrayList<ProductOption>();

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDiscountable() {
        return discountable;
    }

    public int getOptionsCount() {
        return optionsCount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /** The product's option groups; the live list, which the product screen fills and chooses in. */
    public ArrayList<ProductOption> getOptions() {
        return options;
    }

    /** The menu price, before discount and options. */
    public double getBasePrice() {
        return basePrice;
    }

    /**
     * The line's total: the base price, less the discount when the product is discountable, plus
     * the prices of the chosen option values, times the quantity. A 200 product with a 15% discount
     * and a 40 option, twice, gives (170 + 40) * 2 = 420.
     */
    public double getTotalPrice() {
        // Computed in double arithmetic because basePrice comes first, so 199 at 15% gives 169.15
        // with no integer truncation; discount stays 0, meaning no reduction, until setDiscount is
        // called.
        double unit = discountable ? basePrice - basePrice * discount / 100 : basePrice;
        for (ProductOption option : options) {
            // Options with a null selection list add nothing.
            if (option.getSelectedValues() != null) {
                for (ProductOptionValue value : option.getSelectedValues()) {
                    unit += value.price;
                }
            }
        }
        return unit * quantity;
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
        // Ids compare null-safely; options compare element by element in order through
        // ProductOption.equals, so the same choices listed in a different order count as
        // different.
        return (id == null ? other.id == null : id.equals(other.id)) && options.equals(other.options);
    }

    @Override
    public String toString() {
        // Leaves out name and prices; the options print through their own toString.
        return "CartItem [id=" + id + ", quantity=" + quantity + ", options=" + options + "]";
    }
}
