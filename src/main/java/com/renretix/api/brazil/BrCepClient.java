/*
 * Builds the CEP request under the "brazil" controller. bindParams stores params[0] in cep, and
 * getAction puts it after "cep/"; no other params are sent. The request is always a GET.
 */
package com.renretix.api.brazil;

import android.app.Activity;

import com.renretix.api.HttpMethod2;
import com.renretix.api.RetryingApiRequest;

/**
 * GETs the address of a Brazilian postal code (CEP). params[0] is the CEP as typed; it goes in the
 * path.
 */
public class BrCepClient extends RetryingApiRequest<CepLookupResponse> {

    /**
     * Empty until bindParams runs. The CEP is appended as given, so "12345678" gives the action
     * "cep/12345678".
     */
    String cep = "";

    public BrCepClient(Activity activity) {
        super(activity, CepLookupResponse.class);
        this.clientName = "BrCepClient";
    }

    @Override
    protected String getController() {
        return "brazil";
    }

    @Override
    protected String getAction() {
        return "cep/" + cep;
    }

    @Override
    protected void bindParams(Object[] params) {
        cep = (String) params[0];
    }

    @Override
    public final HttpMethod2 getMethod() {
        return HttpMethod2.GET;
    }
}
