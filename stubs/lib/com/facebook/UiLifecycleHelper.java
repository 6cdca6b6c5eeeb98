/*
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper: keeps an active session and, while the
 * activity is resumed, gives its callback the active session's changes, opening a session that
 * holds a token, as the SDK does.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Activity activity;

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(activity));
		}
	}

	public void onResume() {
		Session.activeSessionCallbacks.add(callback);
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(callback);
			if (session.getState() == SessionState.CREATED_TOKEN_LOADED) {
				session.open();
			}
		}
	}

	public void onPause() {
		Session.activeSessionCallbacks.remove(callback);
		Session session = Session.getActiveSession();
		if (session != null) {
			session.removeCallback(callback);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/** The active session outlives the activity here, so there is nothing to save. */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
