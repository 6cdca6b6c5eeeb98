package com.renretix.utils;

/**
 * A pair of values.
 */
public class Tuple<A, B> {

    final A first;
    final B second;

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
