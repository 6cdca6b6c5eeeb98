package com.renretix.api.init;

import com.renretix.api.ServiceResult;

/**
 * Has no fields of its own and carries only what ServiceResult holds.
 */
public class CepResult extends ServiceResult {
}
