/*
 * Holds the street-type list that BrPrefixesParser fills. It starts empty, and getPrefixes returns
 * the list itself rather than a copy.
 */
package com.renretix.api.brazil;

import com.renretix.api.ServiceResult;

import java.util.ArrayList;

/**
 * The street types (prefixes) offered for a Brazilian address.
 */
public class PrefixesResponse extends ServiceResult {

    ArrayList<String> prefixes = new ArrayList<String>();

    public ArrayList<String> getPrefixes() {
        return prefixes;
    }
}
