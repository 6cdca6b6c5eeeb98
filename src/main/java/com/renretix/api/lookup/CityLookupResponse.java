package com.renretix.api.lookup;

import com.renretix.api.ServiceResult;

/**
 * Has no fields of its own and carries only what ServiceResult holds.
 */
public class CityLookupResponse extends ServiceResult {
}
