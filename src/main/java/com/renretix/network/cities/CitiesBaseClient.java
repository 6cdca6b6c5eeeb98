package com.renretix.network.cities;

import android.app.Activity;

import com.renretix.api.RetryingApiRequest;
import com.renretix.api.ServiceResult;

/** Base class for city service requests. */
public abstract class CitiesBaseClient<R extends ServiceResult> extends RetryingApiRequest<R> {

	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 * @param resultClass
	 *            the result class
	 */
	public CitiesBaseClient(Activity activity, Class<R> resultClass) {
		super(activity, resultClass);
	}

	/** {@inheritDoc} */
	@Override
	public final String getController() {
		// This is final, so every city client uses the "cities" controller; subclasses vary only
		// the action and the parameters.
		return "cities";
	}
}
