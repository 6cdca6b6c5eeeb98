/*
 * Result type for the comment request, carrying nothing beyond its ServiceResult base.
 */
package com.renretix.api.orders;

import com.renretix.api.ServiceResult;

public class SendCommentResult extends ServiceResult {

    public SendCommentResult() {
        super();
    }

}
