/*
 * Lets one list hold headers and products alike, telling apart the rows that title others from the
 * rows the user can pick.
 */
package com.renretix.adapters;

/**
 * A row of a selection menu (cities, areas) or of a restaurant's menu (section headers,
 * products).
 */
public interface MenuRow {

    boolean isSelectable();

    /** True for a row that titles the rows after it. */
    boolean isHeader();
}
