/*
 * Keeps the cart's items in an ordered list and derives totals and counts from them on each call.
 * addProduct merges an item into an existing equal entry by adding the quantities, so
 * CartItem.equals decides what counts as the same product with the same options. getProducts hands
 * out the live list, so changes made through it skip that merging, and removeProduct positions are
 * indexes into that same list.
 */
package com.renretix.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable
{

    private ArrayList<CartItem> products = new ArrayList<CartItem>();

    public boolean hasProducts()
    {
        return !products.isEmpty();
    }

    public ArrayList<CartItem> getProducts()
    {
        return products;
    }

    /**
     * Because addProduct merges equal items, at most one entry should match here; -1 when none
     * does.
     */
    public int indexOfProduct(CartItem product)
    {
        int index = -1;
        // The loop never stops early, so if equal entries ever coexisted the last matching index
        // would be returned.
        for (int i = 0; i < products.size(); i++)
        {
            if (product.equals(products.get(i)))
            {
                index = i;
            }
        }
        return index;
    }

    public boolean addProduct(CartItem prod)
    {
        boolean added = false;
        try
        {
            if (!hasProducts())
            {
                Log.i("Cart", "add first product to the cart. " + prod.toString());
                added = products.add(prod);
            } else
            {
                if (!products.contains(prod))
                {
                    Log.i("Cart", "cart not contains the product with same options " + prod.toString());
                    added = products.add(prod);
                } else
                {
                    //Existe el producto con las mismas opciones agregadas
                    int index = products.indexOf(prod);
                    // indexOf uses the same equals as contains, so the first equal entry is
                    // updated in place, e.g. 2 in the cart plus 3 added gives 5 in that entry, and
                    // prod itself is not stored.
                    CartItem ci = products.get(index);
                    ci.setQuantity(ci.getQuantity() + prod.getQuantity());
                    Log.i("Cart", "cart has contains the product " + ci.toString());
                    Log.i("Cart", "and the options are equals ");
                    added = true;
                }
            }
        } catch (Exception e)
        {
            // Any failure, such as a null item hitting prod.toString, is reported as false instead
            // of being thrown.
            e.printStackTrace();
            added = false;
        }
        return added;
    }

    /**
     * Sums each item's own total; an empty cart yields 0.0.
     */
    public Double getTotalPrice()
    {
        double total = 0.0;
        for (CartItem ci : products)
        {
            total += ci.getTotalPrice();
        }
        return total;
    }

    public Double getTotalBasePrice()
    {
        double total = 0.0;
        for (CartItem ci : products)
        {
            total += ci.getBasePrice();
        }
        return total;
    }

    public void clearProducts()
    {
        products.clear();
    }

    public CartItem removeProduct(int position)
    {
        // Returns the removed item; a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return products.remove(position);
    }

    /**
     * Retrieves the total quantity for all the items in the cart list
     */
    public int getTotalQuantity()
    {
        int total = 0;
        for (CartItem ci : products)
        {
            total += ci.getQuantity();
        }
        return total;
    }

}
