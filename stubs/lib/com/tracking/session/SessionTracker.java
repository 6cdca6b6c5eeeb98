/*
 * Stand-in for an analytics SDK's session tracker, com.tracking.session.SessionTracker: the
 * screens report being resumed and paused (resume/pause, and startSession/endSession in one
 * screen). No network: it counts the screens in the foreground and logs when the app's session
 * starts and ends.
 */
package com.tracking.session;

import android.util.Log;

public class SessionTracker {

	private static int resumedScreens;

	private SessionTracker() {
	}

	public static void resume() {
		if (resumedScreens++ == 0) {
			Log.v("SessionTracker", "session start");
		}
	}

	public static void pause() {
		if (--resumedScreens == 0) {
			Log.v("SessionTracker", "session end");
		}
	}

	public static void startSession() {
		resume();
	}

	public static void endSession() {
		pause();
	}
}
