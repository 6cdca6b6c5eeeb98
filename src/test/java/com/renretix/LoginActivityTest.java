/*
 * Drives the log-in screen against the StubApi server through three steps on one activity:
 * password recovery for the e-mail typed, a wrong password, then the right one. Toasts show
 * asynchronously, so each step waits with Screens.until for the expected text before the next
 * begins, and the e-mail typed at the start stays in place for all three.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renretix.api.StubApi;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** Recovery mails a known address; a wrong password keeps the screen; the right one returns the user. */
	@Test
	public void recoversPasswordAndLogsIn() throws Exception {
		StubApi.activity();
		Session2 session = new Session2();
		session.setCity(Screens.montevideo());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("extra_session", session);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) activity.findViewById(AppResources.IdRes.login_email)).setText("lucia@ejemplo.com");

		activity.onRecoverPasswordClick(null);
		String sent = activity.getString(AppResources.StringRes.recovery_sent);
		Screens.until(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

		((EditText) activity.findViewById(AppResources.IdRes.login_password)).setText("otra");
		activity.onLoginSubmitClick(null);
		String invalid = activity.getString(AppResources.StringRes.login_invalid_credentials);
		Screens.until(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
		// A refused log-in keeps the screen open.
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(AppResources.IdRes.login_password)).setText("clave123");
		activity.onLoginSubmitClick(null);
		Screens.until(activity::isFinishing);
		// Success finishes with RESULT_OK and the session, now holding the user, under
		// extra_session.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Session2 loggedIn = (Session2) shadowOf(activity).getResultIntent().getSerializableExtra("extra_session");
		assertEquals("lucia@ejemplo.com", loggedIn.getUser().getEmail());
		// The authorization stored for later calls is kept as a Bearer value.
		assertTrue(AppUtils.getAuthorization(activity).startsWith("Bearer "));
	}
}
