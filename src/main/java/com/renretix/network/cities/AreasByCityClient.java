package com.renretix.network.cities;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

/** Class for City's Areas request. */
public class AreasByCityClient extends CitiesBaseClient<AreasByCityResult> {

	Long cityId = 0L;

	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 */
	public AreasByCityClient(Activity activity) {
		super(activity, AreasByCityResult.class);
		clientName = "GetAreasByCityIDClient";
	}

	/** {@inheritDoc} */
	@Override
	public final HttpMethod2 getMethod() {
		return HttpMethod2.GET;
	}

	/** {@inheritDoc} */
	@Override
	protected String getAction() {
		// For example, cityId 42 gives "42/areas". Before bindParams runs, the default gives
		// "0/areas".
		return cityId + "/areas";
	}

	/** {@inheritDoc} */
	@Override
	protected void bindParams(Object... params) {
		// params[0] must be a Long and params[1] a Boolean. Other types throw ClassCastException,
		// and a null Boolean throws NullPointerException.
		cityId = (Long) params[0];
		addParam("withRestaurants", ((Boolean) params[1]).booleanValue());
	}
}
