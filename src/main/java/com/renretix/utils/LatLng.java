package com.renretix.utils;

import java.io.Serializable;

/**
 * A pair of values (not only coordinates): first and second.
 */
public class LatLng<A, B> implements Serializable {

    private final A first;
    private final B second;

    public LatLng(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
