package com.renretix.model;

import java.io.Serializable;

/**
 * The user's session, handed between screens as the "extra_session" extra.
 */
public class Session2 implements Serializable {

    public Session2() {
    }
}
