package com.renretix.network.cities;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/** Class implementing ServicesTask for the areas via city service. */
public class AreasByCityTask extends ServiceTask {
	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 * @param showProgress
	 *            flag indicating whether to show progress dialog
	 */
	public AreasByCityTask(Activity activity, boolean showProgress) {
		super(activity, showProgress);
	}

	/**
	 * This extends the raw ServiceTask, so the result is typed only as ServiceResult and callback
	 * delivery is unchecked.
	 */
	@Override
	protected ServiceResult request(Object... params) throws Exception {
		return fetchAreas(params);
	}

	/**
	 * Retrieve the Areas via city based on the given parameters.
	 * 
	 * @param params
	 *            the invocation parameters
	 * @return the Areas wrapped abstraction as a result of the service invocation
	 * @throws Exception
	 *             when error
	 */
	protected AreasByCityResult fetchAreas(Object... params) throws Exception {
		// A new client is built for each call, bound to the task's activity. An exception it
		// throws is logged by runRequest and delivered as onFailure.
		return new AreasByCityClient(activity).execute(params);
	}
}
