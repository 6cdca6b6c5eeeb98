/*
 * Checks registration from a form prefilled with the first and last name from the launch intent. A
 * new email and a password are entered. The submit must finish the screen with RESULT_OK and a
 * session holding that email. A fresh login with the same credentials must then return the
 * prefilled last name.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renretix.api.StubApi;
import com.renretix.model.Session2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/** The form starts with the names Facebook gave; the new account returns logged in and can log in again. */
	@Test
	public void registersFromThePrefilledFormAndReturnsTheUser() throws Exception {
		Activity plain = StubApi.activity();
		Session2 session = new Session2();
		session.setCity(Screens.montevideo());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("extra_session", session)
				.putExtra("first_name", "Ana").putExtra("last_name", "Suárez").putExtra("register_page", "Results");
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		assertEquals("Ana", ((EditText) activity.findViewById(AppResources.IdRes.register_name)).getText().toString());

		// nanoTime gives each run an email that has not been registered before.
		String email = "ana" + System.nanoTime() + "@ejemplo.com";
		((EditText) activity.findViewById(AppResources.IdRes.register_email)).setText(email);
		((EditText) activity.findViewById(AppResources.IdRes.register_password)).setText("secreta1");
		activity.onRegisterSubmitClick(null);
		Screens.until(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Session2 registered = (Session2) shadowOf(activity).getResultIntent().getSerializableExtra("extra_session");
		assertEquals(email, registered.getUser().getEmail());
		// Only the first name is read back from the form. This login shows that the last-name
		// extra also reached the new account.
		assertEquals("Suárez", StubApi.logIn(plain, email, "secreta1").getUser().getLastName());
	}
}
