/*
 * Represents a choosable value with its extra price and a selected flag, and turns them into a
 * label for display. equals matches values by id and name only, which is what ProductOption relies
 * on when it compares chosen lists.
 */
package com.renretix.model;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * One value of an option group, with what it adds to the product's price. Filled by
 * ProductOptionValueParser.
 */
public class ProductOptionValue implements Serializable {

    Long id;
    String name;
    double price;
    boolean selected;

    public ProductOptionValue(String name, double price, boolean selected) {
        this.name = name;
        this.price = price;
        this.selected = selected;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name, followed by the added price when there is one: "Calabresa (+$30)", or "Napolitana"
     * for a value that adds nothing.
     */
    public String getDisplayText(String currencySymbol) {
        if (price <= 0) {
            return name;
        }
        // DecimalFormat with 0.## drops a zero fraction and keeps at most two digits, so 30.0
        // gives "Calabresa (+$30)" and 12.5 gives "(+$12.5)". The decimal separator follows the
        // default locale.
        return name + " (+" + currencySymbol + new DecimalFormat("0.##").format(price) + ")";
    }

    /** The same value of the same group: equal ids and names. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProductOptionValue)) {
            return false;
        }
        ProductOptionValue other = (ProductOptionValue) obj;
        // Price and the selected flag are ignored, so the same value with another price still
        // matches.
        return (id == null ? other.id == null : id.equals(other.id))
                && (name == null ? other.name == null : name.equals(other.name));
    }
}
