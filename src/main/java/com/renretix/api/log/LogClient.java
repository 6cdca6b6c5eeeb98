/*
 * Describes the event report as a POST to logs with event, cityId and detail params. The retrying
 * base class sends it, and the reply is parsed into a CityLookupResponse, which carries only
 * ServiceResult's fields.
 */
package com.renretix.api.log;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.RetryingApiRequest;
import com.renretix.api.lookup.CityLookupResponse;
import com.renretix.model.City;

/**
 * Reports an app event, usually a call that failed. Params: the event name (String), the city
 * (City, may be null) and a detail (String).
 */
public class LogClient extends RetryingApiRequest<CityLookupResponse> {

    public LogClient(Activity activity) {
        super(activity, CityLookupResponse.class);
        this.clientName = "LogClient";
    }

    @Override
    protected String getController() {
        return "logs";
    }

    @Override
    protected String getAction() {
        return "";
    }

    @Override
    protected void bindParams(Object[] params) {
        // The cast throws ClassCastException when params[1] is neither a City nor null.
        City city = (City) params[1];

        addParam("event", params[0]);
        // A null city sends a null cityId instead of failing.
        addParam("cityId", city != null ? city.getId() : null);
        addParam("detail", params[2]);
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.POST;
    }
}
