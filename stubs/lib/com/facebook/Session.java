/*
 * Stand-in for the Facebook SDK 3.x Session. The Facebook sign-in service can't be reached here,
 * so no session gets a token on its own: a test gives one with Session(token, permissions, user)
 * and setActiveSession, standing for a sign-in that happened. Opening it (the log-in button,
 * UiLifecycleHelper.onResume, openActiveSession) then goes as in the SDK: the state becomes
 * OPENED and the callbacks hear of it on the main thread.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Session {

	public interface StatusCallback {

		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
		}
	}

	private static Session activeSession;

	/** Callbacks that follow whichever session is active (UiLifecycleHelpers while resumed). */
	static final List<StatusCallback> activeSessionCallbacks = new ArrayList<StatusCallback>();

	private SessionState state;

	private String accessToken;

	private final List<String> permissions;

	/** The signed-in user, as the Graph API's "me". */
	final JSONObject user;

	/** Posts made to the user's feed. */
	final List<Bundle> feed = new ArrayList<Bundle>();

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	/** A session with no token, since nothing signs in here. */
	Session(Context context) {
		this.state = SessionState.CREATED;
		this.permissions = new ArrayList<String>();
		this.user = null;
	}

	/**
	 * A session the sign-in service gave out: its token, the permissions granted and the user
	 * ("me", with at least an "id").
	 */
	public Session(String accessToken, List<String> permissions, JSONObject user) {
		this.state = SessionState.CREATED_TOKEN_LOADED;
		this.accessToken = accessToken;
		this.permissions = new ArrayList<String>(permissions);
		this.user = user;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		if (session == activeSession) {
			return;
		}
		for (StatusCallback callback : activeSessionCallbacks) {
			if (activeSession != null) {
				activeSession.removeCallback(callback);
			}
			if (session != null) {
				session.addCallback(callback);
			}
		}
		activeSession = session;
	}

	/**
	 * Opens the active session when it holds a token; with none, no log-in can happen here and
	 * no session opens.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = activeSession;
		if (session == null || session.accessToken == null) {
			return null;
		}
		if (callback != null) {
			session.addCallback(callback);
		}
		session.open();
		return session;
	}

	void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/**
	 * Opens the session if it holds a token.
	 */
	void open() {
		if (accessToken != null) {
			setState(SessionState.OPENED);
		}
	}

	private void setState(final SessionState newState) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, null);
				}
			});
		}
	}

	public void closeAndClearTokenInformation() {
		// Only the token is dropped; the SDK also clears its stored token cache, which this stub
		// has none of.
		accessToken = null;
		setState(SessionState.CLOSED);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public List<String> getPermissions() {
		return permissions;
	}

	/**
	 * Asking the user for more permissions needs the sign-in service, which can't be reached: the
	 * session keeps the permissions it has.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
	}

	/**
	 * No log-in screen is ever started here, so no result is the session's.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
