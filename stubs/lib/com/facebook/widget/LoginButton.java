/*
 * Stand-in for the Facebook SDK 3.x LoginButton. The Facebook log-in screen can't be reached
 * here: a tap opens the active session when it holds a token a test gave it (see Session);
 * otherwise nothing signs in.
 */
package com.facebook.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {

	/** Permissions the log-in would ask for; the stand-in session has those it was given. */
	private List<String> readPermissions = new ArrayList<String>();

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				// With no active session, or an open one, a tap does nothing here; the SDK's
				// button creates a session, or offers log-out.
				if (session != null && !session.isOpened()) {
					// The log-in screen would be started from here; none is reached.
					Session.openActiveSession(null, true, null);
				}
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}
}
