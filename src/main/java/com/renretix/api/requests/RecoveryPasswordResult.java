/*
 * Result type for the password recovery request, with nothing beyond ServiceResult.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

public class RecoveryPasswordResult extends ServiceResult {

    public RecoveryPasswordResult() {
        super();
    }

}
