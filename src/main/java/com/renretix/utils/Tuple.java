/*
 * Immutable generic pair; serializing it succeeds only when both values are themselves
 * serializable or null.
 */
package com.renretix.utils;

import java.io.Serializable;

/**
 * A pair of values (coordinates, or any two that go together).
 */
public class Tuple<A, B> implements Serializable {

    private final A first;
    private final B second;

    public Tuple(A first, B second) {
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
