/*
 * Stand-in for the Facebook SDK 3.x SessionState: the states a stand-in Session goes through.
 */
package com.facebook;

public enum SessionState {

	/** No token: nothing signed in. */
	CREATED,

	/** Holds the token a sign-in gave out, not opened yet. */
	CREATED_TOKEN_LOADED,

	/**
	 * Unlike the SDK, there are no OPENING or OPENED_TOKEN_UPDATED states.
	 */
	OPENED,

	CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
