/*
 * Two attribution strings; either may be null and is then left out.
 */
package com.renretix.model.payload;

/**
 * Attribution data sent as "data" with login and registration.
 */
public class TrackingPayload {

    public String attributionTracking;
    public String attributionExtras;

    public TrackingPayload() {
    }
}
