/*
 * Holds the id of a registered order and whether it is the first, as filled by
 * RegisterOrderResultParser.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

import java.io.Serializable;

public class RegisterOrderResult extends ServiceResult implements Serializable {

    Long orderId;
    boolean first;

    public RegisterOrderResult() {
        super();
    }

    public boolean isFirst() {
        return first;
    }

}
