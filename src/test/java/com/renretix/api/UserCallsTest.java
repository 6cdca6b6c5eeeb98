/*
 * Checks the account calls against the server StubApi starts. Each test registers a fresh user
 * through register, which stores the returned token the way the register screen does. The later
 * calls run with that token. One test logs in and sends the user object back to the update task.
 * The other creates an address, updates it and reads the saved list back.
 */
package com.renretix.api;

import static com.renretix.api.StubApi.logIn;
import static com.renretix.api.StubApi.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.api.requests.LoginUserResult;
import com.renretix.api.requests.RegisterUpdateUserResult;
import com.renretix.api.requests.RegisterUpdateUserTask;
import com.renretix.api.requests.SaveAddressResult;
import com.renretix.api.requests.SaveAddressTask;
import com.renretix.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account calls no screen makes: the profile update and saving an address. */
@RunWith(RobolectricTestRunner.class)
public class UserCallsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = StubApi.activity();
	}

	/** Registers a new user, stores its token as the register screen does, and returns the e-mail. */
	private String register(String password) throws Exception {
		// The timestamp keeps the e-mail unique on the shared server, whose registrations persist
		// between tests.
		String email = "ana" + System.nanoTime() + "@ejemplo.com";
		RegisterUpdateUserResult result = run(new RegisterUpdateUserTask(activity, false, false), email, password, "Ana", "Suárez", "1.0",
				1L, null);
		assertEquals(200, result.statusCode);
		AppUtils.saveAccessToken(activity, result.getAccessToken());
		return email;
	}

	@Test
	public void registeredUserUpdatesProfile() throws Exception {
		// logIn stores its own token over the one register saved, so the update below runs as the
		// logged-in user.
		LoginUserResult login = logIn(activity, register("secreta1"), "secreta1");
		// With the first flag true the task takes the whole user object; the same id coming back
		// shows an update, not a new account.
		RegisterUpdateUserResult update = run(new RegisterUpdateUserTask(activity, true, false), login.getUser());
		assertEquals(200, update.statusCode);
		assertEquals(login.getUser().getId(), update.getId());
	}

	@Test
	public void savedAddressesAreCreatedAndUpdated() throws Exception {
		register("clave1");
		// A null id makes a new address, whose id the server returns.
		SaveAddressResult created = run(new SaveAddressTask(activity, false, false), null, "Avenida Brasil", "2800", "Apto 1", "-34.9065",
				"-56.154", "099111222", 1L, "11300", "Benito Blanco", "");
		assertNotNull(created.getAddressId());
		// With the update flag and the existing id, the server must answer with that same id.
		SaveAddressResult updated = run(new SaveAddressTask(activity, true, false), created.getAddressId(), "Avenida Brasil", "2810", "",
				"-34.9066", "-56.1537", "099111222", 1L, "11300", "", "");
		assertEquals(created.getAddressId(), updated.getAddressId());

		GetSavedAddressResult saved = run(new GetSavedAddressTask(activity, false), 1L);
		// A single address with number "2810" shows that the update replaced the first version and
		// added none.
		assertEquals(1, saved.getAddresses().size());
		assertEquals("2810", saved.getAddresses().get(0).getNumber());
	}
}
