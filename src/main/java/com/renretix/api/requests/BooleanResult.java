/*
 * Carries the single Boolean flag parsed from a service response.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

public class BooleanResult extends ServiceResult {

    Boolean result;

}
