/*
 * The first call to activity starts the server and keeps it in a static field, so every later test
 * in the JVM shares it and the data it has stored. Each call re-points ApiUrls at that server
 * before building an Activity. run turns a task's callback into a return value, and newUser and
 * logIn build on it to set up a logged-in account.
 */
package com.renretix.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.renretix.api.requests.LoginUserResult;
import com.renretix.api.requests.LoginUserTask;
import com.renretix.api.requests.RegisterUpdateUserTask;
import com.renretix.stubserver.StubServer;
import com.renretix.utils.AppUtils;

import org.robolectric.Robolectric;

/**
 * Test helper: the stand-in server, started once, an Activity whose calls go to it, and a task
 * run the way a screen runs it.
 */
public final class StubApi {

	public static StubServer server;

	private StubApi() {
	}

	/** Starts the server on first use, points the app's URLs at it and builds a plain Activity. */
	public static Activity activity() throws Exception {
		if (server == null)
			server = new StubServer().start();
		ApiUrls.apiBaseUrl = server.baseUrl();
		ApiUrls.apiV2BaseUrl = server.baseUrlV2();
		ApiUrls.geocodeUrl = server.geocodeUrl();
		// The restaurants URL is the base URL with "mobile/v1/" swapped for "cdn/restaurants/",
		// e.g. ".../mobile/v1/" becomes ".../cdn/restaurants/"; a base without that segment is
		// left unchanged.
		ApiUrls.restaurantsUrl = server.baseUrl().replace("mobile/v1/", "cdn/restaurants/");
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Sets a callback, executes the task and idles the main looper until it has delivered. Returns
	 * what onResult received, or null after onFailure (or no call at all).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <R extends ServiceResult> R run(ServiceTask task, Object... params) throws InterruptedException {
		// A one-element array, because the anonymous callback can only capture final locals yet
		// must hand back its result.
		final Object[] got = new Object[1];
		task.setCallback(new ResultCallback() {
			@Override
			public void onResult(Object result) {
				got[0] = result;
			}

			@Override
			public void onFailure() {
				got[0] = null;
			}
		});
		task.execute(params);
		long end = System.currentTimeMillis() + 30000;
		// The result and the FINISHED status reach this thread through the main looper, which must
		// be idled here for them to run; after 30 s the loop stops and returns whatever was
		// delivered, null if nothing came.
		while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The cast is unchecked: if the caller asks for the wrong result type, the error appears
		// at the caller's assignment.
		return (R) got[0];
	}

	/** Registers a new user (Ana Suárez, password "clave123") and logs them in. */
	public static LoginUserResult newUser(Activity activity) throws InterruptedException {
		// nanoTime makes every e-mail unique, since registrations stay on the shared server from
		// one test to the next.
		String email = "ana" + System.nanoTime() + "@ejemplo.com";
		run(new RegisterUpdateUserTask(activity, false, false), email, "clave123", "Ana", "Suárez", "1.0", 1L, null);
		return logIn(activity, email, "clave123");
	}

	/** Logs in and stores the access token, as the log-in screen does. */
	public static LoginUserResult logIn(Activity activity, String email, String password) throws InterruptedException {
		LoginUserResult result = run(new LoginUserTask(activity, false), email, password, null, null, true, "1.0", 1L);
		// run gives null after a failure, so a failed log-in ends here in a NullPointerException.
		AppUtils.saveAccessToken(activity.getApplicationContext(), result.getAccessToken());
		return result;
	}
}
