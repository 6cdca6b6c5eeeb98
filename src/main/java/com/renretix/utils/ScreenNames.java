/*
 * Derives analytics screen names from class names by trimming a trailing "Activity".
 */
package com.renretix.utils;

/**
 * The screen names sent to analytics.
 */
public final class ScreenNames {

    private ScreenNames() {
    }

    /**
     * A screen's name without the "Activity" suffix: "HomeActivity" gives "Home", and
     * "FragmentMenu" stays as it is.
     */
    public static String getScreenName(String simpleClassName) {
        // Only the exact suffix is removed: "Activity" alone gives "", and a null name throws.
        return simpleClassName.endsWith("Activity")
                ? simpleClassName.substring(0, simpleClassName.length() - "Activity".length())
                : simpleClassName;
    }
}
