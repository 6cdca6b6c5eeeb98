package com.renretix.api.brazil;

import com.renretix.api.ServiceResult;

/**
 * Has no fields of its own and carries only what ServiceResult holds.
 */
public class BrStatesResult extends ServiceResult {
}
