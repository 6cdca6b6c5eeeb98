/*
 * Holds account settings: five boolean flags and three counts, filled by UserSettingsParser.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

public class UserSettings extends ServiceResult {

    boolean emailModificationAvailable;
    boolean receivesNewsletter;
    boolean receivesReviewReminder;
    boolean receivesPushNewsletter;
    boolean receivesPushReviewReminder;
    /**
     * Counts stay null when their key is absent; booleans default to false.
     */
    Integer ordersCount;
    Integer addressesCount;
    Integer favoritesCount;

    public UserSettings() {
        super();
    }

}
