/*
 * Carries the server's login reply: whether the app is blocked by version or outright, with
 * messages in Portuguese and Spanish, the API and refresh tokens, version bounds, per-country
 * feature lists, analytics settings and the device's country. SystemLoginParser writes the
 * package-level fields and the getters only read them.
 */
package com.renretix.model;

import java.io.Serializable;

public class SystemLogin implements Serializable {

    /**
     * Both block flags come straight from the server; this class does not compare version with
     * minimumVersion itself.
     */
    boolean blockByVersion;
    boolean blockApplication;
    String portugueseMessage;
    String spanishMessage;
    String apiToken;
    String version;
    String minimumVersion;
    String apiTokenType;
    /*Countries that have sms enabled, separated by commas*/
    String countryEnabledSms;
    /**
     * Kept as raw text; unlike countryEnabledSms it is not split here.
     */
    String countryEnableExitPoll;
    boolean useWhiteLabelURL;
    boolean lastOrderConfirmed;
    boolean amplitude;
    String amplitudeKey;
    String refreshToken;
    /** Short name of the country the server placed the device in, e.g. "uy". */
    String countryCode;

    public SystemLogin() {
    }

    @Override
    public String toString() {
        return "SystemLogin [blockByVersion=" + blockByVersion
                + ", blockApplication=" +
                blockApplication + ", protugueseMessage=" +
                portugueseMessage + ", spanishMessage=" +
                spanishMessage + ", APIToken=" + apiToken
                + ", version=" + version + ", minimumVersion="
                + getMinimumVersion() +
                " countryEnableExitPoll=" + countryEnableExitPoll
                + ", amplitude=" + isAmplitude() +
                ", amplitudeKey=" + getAmplitudeKey() + "]";
    }

    public boolean isBlockByVersion() {
        return blockByVersion;
    }

    public boolean isBlockApplication() {
        return blockApplication;
    }

    public String getPortugueseMessage() {
        return portugueseMessage;
    }

    public String getSpanishMessage() {
        return spanishMessage;
    }

    public String getVersion() {
        return version;
    }

    public String[] getCountryEnabledSmsArray() {
        // Splits on plain commas without trimming, e.g. "uy,ar" gives {"uy","ar"} while "uy, ar"
        // keeps the space in " ar", and an empty string gives one empty element. The field must be
        // non-null.
        return countryEnabledSms.split(",");
    }

    public String getMinimumVersion() {
        return minimumVersion;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getApiTokenType() {
        return apiTokenType;
    }

    public String getCountryEnableExitPoll() {
        return countryEnableExitPoll;
    }

    public boolean isUseWhiteLabelURL() {
        return useWhiteLabelURL;
    }

    public boolean isLastOrderConfirmed() {
        return lastOrderConfirmed;
    }

    public boolean isAmplitude() {
        return amplitude;
    }

    public String getAmplitudeKey() {
        return amplitudeKey;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

}
