/*
 * Exercises LoginRegisterUserInterface as home opens it, against the StubApi server and Facebook's
 * Session. A fresh chooser is built before each test and torn down after. child waits for the next
 * screen the chooser starts for a result, checks its class and request code and builds it;
 * giveBack returns that screen's result to the chooser, and backHome requires the chooser to have
 * finished with RESULT_OK before returning its session. Facebook tests set an active Session
 * before tapping the Facebook button.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.Session;
import com.renretix.api.StubApi;
import com.renretix.model.CartItem;
import com.renretix.model.Session2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

/** The log-in / register chooser Home opens: its screens and back, Facebook log-in, timeout. */
@RunWith(RobolectricTestRunner.class)
public class LoginChooserTest {

	private ActivityController<LoginRegisterUserInterface> controller;
	private LoginRegisterUserInterface chooser;

	@Before
	public void openChooser() throws Exception {
		StubApi.activity();
		// Clears any active Facebook session first, so one set by an earlier test does not reach
		// this chooser.
		Session.setActiveSession(null);
		controller = Robolectric.buildActivity(LoginRegisterUserInterface.class, fromHome(Screens.session())).setup();
		chooser = controller.get();
	}

	/** Paused, the chooser no longer hears of the Facebook sessions the next test signs in with. */
	@After
	public void closeChooser() {
		controller.pause().stop().destroy();
	}

	@Test
	public void logInOnItsScreenReturnsHomeLoggedIn() throws Exception {
		chooser.findViewById(R.id.login_button).performClick();
		// The log-in screen is expected under request code 28 and the register screen under 27,
		// here and in the other tests.
		Activity login = child(LoginActivity.class, 28);
		((EditText) login.findViewById(R.id.login_email)).setText("lucia@ejemplo.com");
		((EditText) login.findViewById(R.id.login_password)).setText("clave123");
		((LoginActivity) login).onLoginSubmitClick(null);
		// Log-in answers asynchronously; the result is read once the screen has finished.
		Screens.until(login::isFinishing);
		giveBack(login);
		assertEquals("lucia@ejemplo.com", backHome().getUser().getEmail());
	}

	@Test
	public void registerOnItsScreenReturnsHomeLoggedIn() throws Exception {
		chooser.findViewById(R.id.register_button).performClick();
		Activity register = child(RegisterActivity.class, 27);
		// The register_page extra the chooser got from home is passed on to the register screen.
		assertEquals("Results", register.getIntent().getStringExtra("register_page"));
		((EditText) register.findViewById(R.id.register_name)).setText("Ana");
		((EditText) register.findViewById(R.id.register_last_name)).setText("Suárez");
		((EditText) register.findViewById(R.id.register_email)).setText("ana@ejemplo.com");
		((EditText) register.findViewById(R.id.register_password)).setText("secreta1");
		((RegisterActivity) register).onRegisterSubmitClick(null);
		Screens.until(register::isFinishing);
		giveBack(register);
		assertEquals("ana@ejemplo.com", backHome().getUser().getEmail());
	}

	@Test
	public void logInAndRegisterScreensSwitch() throws Exception {
		chooser.findViewById(R.id.login_button).performClick();
		LoginActivity login = (LoginActivity) child(LoginActivity.class, 28);
		login.onGoRegisterClick(null);
		// Giving back the log-in screen's result after its go-register tap makes the chooser start
		// the register screen, and go-login on that screen leads back the same way.
		giveBack(login);
		RegisterActivity register = (RegisterActivity) child(RegisterActivity.class, 27);
		register.onGoLoginClick(null);
		giveBack(register);
		child(LoginActivity.class, 28);
	}

	/** A Facebook user the server knows is logged in, their addresses fetched, and goes home. */
	@Test
	public void facebookLogInReturnsHomeWithTheUserAndAddresses() throws Exception {
		signInWithFacebook("fb-lucia");
		// The chooser finishes on its own once the server log-in and the address fetch are done.
		Screens.until(chooser::isFinishing);
		Session2 session = backHome();
		assertEquals("Lucía", session.getFirstName());
		assertEquals("Bulevar España", session.getAddresses().get(0).getStreet());
	}

	/**
	 * A Facebook account with no e-mail goes to the registration form with its names and token; leaving
	 * the form clears the token and frees the buttons. A log-in call that fails shows the
	 * connection error.
	 */
	@Test
	public void facebookLogInErrors() throws Exception {
		signInWithFacebook("fb-nuevo");
		// A profile without an e-mail sends the user to the register screen, which carries the
		// Facebook token and has the names filled in.
		Activity register = child(RegisterActivity.class, 27);
		assertEquals("fb-nuevo", register.getIntent().getStringExtra("fb_token"));
		assertEquals("Tomás", ((EditText) register.findViewById(R.id.register_name)).getText().toString());
		assertEquals("Rivero", ((EditText) register.findViewById(R.id.register_last_name)).getText().toString());
		// The chooser's buttons stay disabled while that screen is open.
		assertFalse(chooser.findViewById(R.id.login_button).isClickable());
		// Cancelling the register screen clears the session's token and enables the buttons again.
		shadowOf(chooser).receiveResult(register.getIntent(), Activity.RESULT_CANCELED, null);
		assertNull(Session.getActiveSession().getAccessToken());
		assertTrue(chooser.findViewById(R.id.login_button).isClickable());

		StubApi.server.failNext(3);
		signInWithFacebook("fb-lucia");
		// With failNext set the log-in call fails, and the chooser shows the connection error
		// dialog that SplashTest.dialog finds.
		Dialog dialog = SplashTest.dialog(chooser);
		dialog.findViewById(R.id.ok_button).performClick();
		// Its ok button dismisses the dialog, and the chooser stays open.
		assertFalse(dialog.isShowing());
		assertFalse(chooser.isFinishing());
	}

	/** The profile request fails (the session closes before Facebook answers): the progress goes, the buttons work. */
	@Test
	public void facebookProfileThatFailsFreesTheScreen() throws Exception {
		signInWithFacebook("fb-lucia");
		// Posted to the main looper and run by idle, so the session closes before the profile
		// request gets its answer.
		new Handler(Looper.getMainLooper()).post(() -> Session.getActiveSession().closeAndClearTokenInformation());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(chooser.findViewById(R.id.login_button).isClickable());
		assertTrue(chooser.findViewById(R.id.register_button).isClickable());
	}

	/** Back from the background after the timeout, the chooser closes only over a cart with items. */
	@Test
	public void timedOutSessionWithACartGoesBack() throws Exception {
		Session2 session = Screens.session();
		// Thirty-one minutes away with an empty cart: the chooser stays.
		assertFalse(restoredAfter(31, session).isFinishing());
		CartItem item = new CartItem();
		item.setQuantity(1);
		session.getCart().addProduct(item);
		// With an item in the cart, twenty-nine minutes is still within the timeout and thirty-one
		// is past it, so only the last restore finishes.
		assertFalse(restoredAfter(29, session).isFinishing());
		assertTrue(restoredAfter(31, session).isFinishing());
	}

	private static Intent fromHome(Session2 session) {
		return new Intent(RuntimeEnvironment.getApplication(), LoginRegisterUserInterface.class).putExtra("extra_session", session)
				.putExtra("register_page", "Results");
	}

	private static Activity restoredAfter(int minutes, Session2 session) {
		// The leave time is set the given number of minutes before now, so the restore sees that
		// much time gone.
		Calendar left = Calendar.getInstance();
		left.add(Calendar.MINUTE, -minutes);
		Bundle saved = new Bundle();
		saved.putSerializable("extra_session", session);
		saved.putSerializable("calendarLeave", left);
		// Only create runs, with the saved bundle, so the check made on restore alone decides
		// isFinishing.
		return Robolectric.buildActivity(LoginRegisterUserInterface.class, fromHome(session)).create(saved).get();
	}

	/** A Facebook sign-in with this token for a user "me", then a tap on the Facebook button. */
	private void signInWithFacebook(String token) throws Exception {
		// The session is built with the token, the e-mail and birthday permissions, and a profile
		// holding an id and a first name.
		Session.setActiveSession(new Session(token, Arrays.asList("email", "user_birthday"),
				new JSONObject().put("id", "10").put("first_name", "Lucía")));
		chooser.findViewById(R.id.facebook_login_button).performClick();
	}

	/** The screen the chooser started for a result, with that request code, built from its intent. */
	private Activity child(Class<? extends Activity> type, int requestCode) throws Exception {
		// peek waits without consuming; get below takes the intent, so the next child call sees a
		// later one.
		Screens.until(() -> shadowOf(chooser).peekNextStartedActivityForResult() != null);
		IntentForResult started = shadowOf(chooser).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	private void giveBack(Activity child) {
		// The child's own intent is used as the request intent, along with the child's result code
		// and data.
		shadowOf(chooser).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The session the chooser hands back to Home, which must be a logged-in result. */
	private Session2 backHome() {
		// Fails unless the chooser finished with RESULT_OK, before the session is read.
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		return (Session2) shadowOf(chooser).getResultIntent().getSerializableExtra("extra_session");
	}
}
