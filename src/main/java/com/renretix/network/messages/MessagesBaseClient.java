package com.renretix.network.messages;

import android.app.Activity;

import com.renretix.api.RetryingApiRequest;
import com.renretix.api.ServiceResult;

/** Base class for message service requests. */
public abstract class MessagesBaseClient<R extends ServiceResult> extends RetryingApiRequest<R> {

	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 * @param resultClass
	 *            the result class
	 */
	public MessagesBaseClient(Activity activity, Class<R> resultClass) {
		super(activity, resultClass);
	}

	/** {@inheritDoc} */
	@Override
	public final String getController() {
		// This is final, so every messages client uses the "messages" controller; subclasses vary
		// only the action and the parameters.
		return "messages";
	}
}
