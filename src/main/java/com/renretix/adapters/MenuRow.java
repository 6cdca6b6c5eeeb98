package com.renretix.adapters;

/**
 * A row of a selection menu (cities, areas).
 */
public interface MenuRow {

    boolean isSelectable();
}
