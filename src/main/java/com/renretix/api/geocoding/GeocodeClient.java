/*
 * Builds a geocoder GET request; the retrying base class sends it, using getMethod and bindParams,
 * and parses the reply into a GoogleLocationResponse. The reverse flag is fixed at construction
 * and chooses which of the two parameter layouts bindParams writes.
 */
package com.renretix.api.geocoding;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.RetryingApiRequest;

/**
 * Asks the geocoder (ApiUrls.geocodeUrl) for places. Reverse: params are latitude and longitude,
 * sent as latlng=lat,lng. Otherwise: door number, street, then any of area, city, country, state
 * and postal code, sent as address="street number, part, part" with empty or null parts left out.
 */
public class GeocodeClient extends RetryingApiRequest<GoogleLocationResponse> {

    boolean reverse = false;

    public GeocodeClient(Activity activity, boolean reverse) {
        super(activity, GoogleLocationResponse.class);
        this.reverse = reverse;
        this.clientName = "GeocodeClient";
    }

    /**
     * Not used: send() calls ApiUrls.geocodeUrl for this client.
     */
    @Override
    protected String getController() {
        return "";
    }

    @Override
    protected String getAction() {
        return "";
    }

    @Override
    protected void bindParams(Object[] params) {
        if (reverse) {
            // Each param is joined as its text, e.g. -23.5 and -46.6 give "-23.5,-46.6".
            addParam("latlng", params[0] + "," + params[1]);
        } else {
            String number = params[0] != null ? params[0].toString() : "";
            // Street comes first, then the number, and the result is trimmed, so a missing number
            // leaves just the street. For example, ("12", "Main St") gives "Main St 12" and (null,
            // "Main St") gives "Main St".
            StringBuilder address = new StringBuilder((params[1] + " " + number).trim());
            // Parts from index 2 on are appended in order after ", ", e.g. adding "Springfield"
            // gives "Main St 12, Springfield".
            for (int i = 2; i < params.length; i++) {
                if (params[i] != null && !params[i].toString().equals("")) {
                    address.append(", ").append(params[i]);
                }
            }
            addParam("address", address.toString());
        }
        // Sent with both layouts.
        addParam("sensor", "false");
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
