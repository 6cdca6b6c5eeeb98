package com.renretix.network.messages;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

/** Class implementing ServicesTask for the messages service. */
public class MessageTask extends ServiceTask {

	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 * @param showProgress
	 *            flag indicating whether to show progress dialog
	 */
	public MessageTask(Activity activity, boolean showProgress) {
		super(activity, showProgress);
	}

	/**
	 * This extends the raw ServiceTask, so the result is typed only as ServiceResult and callback
	 * delivery is unchecked.
	 */
	@Override
	protected ServiceResult request(Object... params) throws Exception {
		return fetchMessages(params);
	}

	/**
	 * Send a contact message with the given parameters.
	 * 
	 * @param params
	 *            the invocation parameters
	 * @return the Messages wrapped abstraction as a result of the service invocation
	 * @throws Exception
	 *             if error
	 */
	protected MessageResult fetchMessages(Object... params) throws Exception {
		// Null and non-null results both pass through unchanged. With a callback set, a null
		// result leads deliverResult to call onFailure.
		return new ContactMessageClient(activity).execute(params);
	}
}
