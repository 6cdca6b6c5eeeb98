/*
 * Result type for the password change; it adds no fields of its own.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

public class ChangeUserPasswordResult extends ServiceResult {

}
