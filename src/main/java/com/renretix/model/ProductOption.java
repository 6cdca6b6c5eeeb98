/*
 * Describes one option group of a product, with the values on offer and the values chosen for a
 * cart line. The parser fills id, name, quantity and values, while selectedValues is set later
 * through its setter. equals decides whether two groups count as the same choice.
 */
package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An option group of a product, e.g. "Gusto": the values offered and, for the cart, the values
 * chosen, one per slot. Filled by ProductOptionParser.
 */
public class ProductOption implements Serializable {

    Long id;
    String name;
    /** How many values are chosen: the number of slots. */
    int quantity;
    ArrayList<ProductOptionValue> values = new ArrayList<ProductOptionValue>();
    /** One value per slot once chosen; null until the choice screen fills it. */
    ArrayList<ProductOptionValue> selectedValues;

    public ProductOption() {
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public ArrayList<ProductOptionValue> getValues() {
        return values;
    }

    public ArrayList<ProductOptionValue> getSelectedValues() {
        return selectedValues;
    }

    public void setSelectedValues(ArrayList<ProductOptionValue> selectedValues) {
        this.selectedValues = selectedValues;
    }

    /**
     * The same group with the same chosen values, so two cart lines of a product with the same
     * choices are merged.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProductOption)) {
            return false;
        }
        ProductOption other = (ProductOption) obj;
        // Name, quantity and offered values are ignored. ArrayList.equals compares in order, using
        // ProductOptionValue.equals on each element, so choosing Calabresa then Napolitana differs
        // from Napolitana then Calabresa. Two groups with null selections are equal if their ids
        // match.
        return (id == null ? other.id == null : id.equals(other.id))
                && (selectedValues == null ? other.selectedValues == null : selectedValues.equals(other.selectedValues));
    }
}
