/*
 * Sends a GET to "parseTracking" whose params come from the stored attribution string split into
 * key and value pairs, and fetches a TrackingData through executeOnce.
 */
package com.renretix.api.tracking;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.ServiceResult;
import com.renretix.utils.AppUtils;

public class ParseTrackingClient extends AbstractTrackingClient<TrackingData> {

    public ParseTrackingClient(Activity activity) {
        super(activity, TrackingData.class);
        this.clientName = "TrackingClient";
    }

    @Override
    public final String getAction() {
        return "parseTracking";
    }

    @Override
    protected void bindParams(Object[] params) {

        String fromAttributionTracking = AppUtils.getAttributionTracking(getContext());

        try {
            if (!fromAttributionTracking.equals("")) {
                // stored as "key=value&key=value"
                String[] pairs = fromAttributionTracking.split("&");


                for (int i = 0; i < pairs.length; i++) {

                    String pair = pairs[i];
                    String[] keyValuePair = pair.split("=");
                    // A pair without "=" throws here; the catch prints it and ends the loop,
                    // keeping the pairs added before it.
                    addParam(keyValuePair[0], keyValuePair[1]);

                }

            }

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    protected TrackingData parseTrackingResult(Object... params) throws Exception {
        return executeOnce(params);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }

    /**
     * buildResult goes through parseTrackingResult, and so through executeOnce rather than
     * execute.
     */
    protected ServiceResult buildResult(Object[] params) throws Exception {
        return parseTrackingResult(params);
    }

}
