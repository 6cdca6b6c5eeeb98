package com.renretix.api.polls;

import com.renretix.api.ServiceResult;

/**
 * Has no fields of its own and carries only what ServiceResult holds.
 */
public class PollCheckResponse extends ServiceResult {
}
