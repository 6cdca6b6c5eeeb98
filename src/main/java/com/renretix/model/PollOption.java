/*
 * Holds an answer's id, its name and its translated name. The package-private fields are written
 * by the parser and read elsewhere only through the getters.
 */
package com.renretix.model;

import java.io.Serializable;

/**
 * One answer of the order-confirmation poll, filled by PollOptionParser.
 */
public class PollOption implements Serializable {

    Long id;
    String name;
    String translatedName;

    public PollOption() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTranslatedName() {
        return translatedName;
    }
}
