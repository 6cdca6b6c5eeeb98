/*
 * Turns the parameters of a contact message request into values for the messages controller:
 * bindParams reads a flag, an email, a country id and the text from the call's params, then adds
 * them with a short description of the device.
 */
package com.renretix.network.messages;

import android.app.Activity;
import android.os.Build;

/** Class for sending a Contact message request. */
public class ContactMessageClient extends MessagesBaseClient<MessageResult> {

	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 */
	public ContactMessageClient(Activity activity) {
		super(activity, MessageResult.class);
		clientName = "ContactMessageClient";
	}

	/** {@inheritDoc} */
	@Override
	protected String getAction() {
		return "";
	}

	/** {@inheritDoc} */
	@Override
	protected void bindParams(Object... params) {
		// params[0] is unboxed, so it must be a non-null Boolean; params[1] to params[3] must be a
		// String, a Long and a String, or the casts throw.
		if ((Boolean) params[0]) {
			String email = (String) params[1];
			Long countryId = (Long) params[2];
			String text = (String) params[3];

			String extraInfo = "";
			try {
				// Joins the manufacturer, model and OS release with " - "; if this throws,
				// extraInfo stays empty.
				extraInfo = Build.MANUFACTURER + " - " + Build.MODEL + " - " + Build.VERSION.RELEASE;
			} catch (Exception ex) {
				System.out.println(ex);
			}

			addParam("fromUserEmail", email);
			addParam("countryId", countryId);
			addParam("text", text);
			addParam("extraInfo", extraInfo);

		} else {
			String email = (String) params[1];
			Long countryId = (Long) params[2];
			String text = (String) params[3];
			String extraInfo = "";

			try {
				extraInfo = Build.MANUFACTURER + " - " + Build.MODEL + " - " + Build.VERSION.RELEASE;
			} catch (Exception ex) {
				System.out.println(ex);
			}

			addParam("fromUserEmail", email);
			addParam("countryId", countryId);
			addParam("text", text);
			addParam("extraInfo", extraInfo);
		}
	}
}
