package com.renretix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renretix.api.StubApi;
import com.renretix.api.init.ApiTokenResponse;
import com.renretix.api.init.ApiTokenTask;
import com.renretix.model.Session2;

import java.util.function.BooleanSupplier;

/**
 * Test helper for the screens: a session as the splash leaves it (app token and countries from the
 * stand-in server), and the main looper run until a screen's own call has come back.
 */
final class Screens {

	private Screens() {
	}

	static Session2 session(Activity host) throws Exception {
		Session2 session = new Session2();
		ApiTokenResponse init = StubApi.run(new ApiTokenTask(host, session), "device");
		session.setCountries(init.getCountries());
		return session;
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
