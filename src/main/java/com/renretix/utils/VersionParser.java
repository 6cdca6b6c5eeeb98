/*
 * Converts a dotted version name into a double whose numeric order matches version order, for
 * parts from 0 to 999.
 */
package com.renretix.utils;

/**
 * Turns a version name into a number that orders like the version.
 */
public final class VersionParser {

    private VersionParser() {
    }

    /**
     * Each dot-separated part counts a thousandth of the one before it, so "2.10" (2.010) is above
     * "2.9" (2.009). Digits are read up to the first other character; a part without digits, or a
     * null name, counts 0.
     */
    public static Double parseVersion(String version) {
        double value = 0;
        if (version == null) {
            return value;
        }
        double scale = 1;
        // "1.2.3" gives 1 + 0.002 + 0.000003 = 1.002003; for "2.0-beta" only "0" is read from the
        // second part, giving 2.0.
        for (String part : version.trim().split("\\.")) {
            int digits = 0;
            while (digits < part.length() && Character.isDigit(part.charAt(digits))) {
                digits++;
            }
            if (digits > 0) {
                value += Integer.parseInt(part.substring(0, digits)) * scale;
            }
            scale /= 1000;
        }
        return value;
    }
}
