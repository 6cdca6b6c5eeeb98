/*
 * Carries the poll answers as a list that starts empty, alongside whatever ServiceResult holds.
 */
package com.renretix.api.options;

import com.renretix.api.ServiceResult;
import com.renretix.model.PollOption;

import java.util.ArrayList;

/**
 * The answers offered by the order-confirmation poll.
 */
public class PollOptionsResponse extends ServiceResult {

    ArrayList<PollOption> pollOptions = new ArrayList<PollOption>();

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<PollOption> getPollOptions() {
        return pollOptions;
    }
}
