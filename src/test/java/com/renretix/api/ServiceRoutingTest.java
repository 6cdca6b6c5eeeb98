/*
 * Exercises how task results reach the callback, mostly against the server StubApi starts. One
 * test also replies from a local HttpServer with a fixed body. The statuses 400 and 401 arrive as
 * they are, while other failures arrive as status 0, and the poll's error code is shown in a
 * toast. A 200 reply that mentions "code" is still a result. Failing attempts are tried up to
 * three times in all. An expired token is refreshed and the call sent again under version name
 * 1.0, while under 0.9 the call gives 0 and a dialog is shown.
 */
package com.renretix.api;

import static com.renretix.api.StubApi.logIn;
import static com.renretix.api.StubApi.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renretix.api.cities.CitiesResponse;
import com.renretix.api.cities.CitiesTask;
import com.renretix.api.init.ApiTokenTask;
import com.renretix.api.polls.PollCheckTask;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.api.requests.LoginUserResult;
import com.renretix.api.requests.LoginUserTask;
import com.renretix.api.requests.SaveAddressTask;
import com.renretix.network.cities.AreasByCityTask;
import com.renretix.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** ServiceTask's result routing and RetryingApiRequest's retries and token refresh. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutingTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = StubApi.activity();
	}

	@Test
	public void listedCodesKeepTheirStatusOthersBecomeZero() throws Exception {
		// A wrong password gives 400, with the server's error code carried in message.
		ServiceResult badLogin = run(new LoginUserTask(activity, false), "lucia@ejemplo.com", "mala", null, null, true, "1.0", 1L);
		assertEquals(400, badLogin.statusCode);
		assertEquals("USR_INVALID_CREDENTIALS", badLogin.message);
		// No log-in has happened in this test, so the saved-address call is refused and its 401 is
		// kept.
		assertEquals(401, ((ServiceResult) run(new GetSavedAddressTask(activity, false), 1L)).statusCode);

		// An unknown poll option becomes status 0, and the server's code goes to a toast instead
		// of into the result.
		ServiceResult badOption = run(new PollCheckTask(activity, false), 99L);
		assertEquals(0, badOption.statusCode);
		assertEquals("POLL_INVALID_OPTION", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ServiceResult) run(new AreasByCityTask(activity, false), 999L, false)).statusCode);
	}

	/** A 200 reply whose text holds "code" is a result: an address note, a Facebook user without e-mail. */
	@Test
	public void okRepliesMentioningACodeAreResults() throws Exception {
		StubApi.newUser(activity);
		// The note contains the word "code", yet the save must still count as a success: the next
		// line finds the address stored.
		run(new SaveAddressTask(activity, false, false), null, "Avenida Brasil", "2800", "", "-34.9065", "-56.154", "099111222", 1L,
				"11300", "", "gate code 4512, messages to the doorman");
		assertEquals(1, ((GetSavedAddressResult) run(new GetSavedAddressTask(activity, false), 1L)).getAddresses().size());

		// Port 0 lets the system pick a free port, which is read back from the server to build the
		// base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "{\"code\":\"USR_FACEBOOK_NO_MAIL\",\"firstName\":\"Ana\",\"lastName\":\"Suárez\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		ApiUrls.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		LoginUserResult noMail = run(new LoginUserTask(activity, false), null, null, "fb-nuevo", null, true, "1.0", 1L);
		server.stop(0);
		// The shared server's URL is restored before the asserts, so later tests in the same run
		// do not call the stopped one.
		ApiUrls.apiBaseUrl = StubApi.server.baseUrl();
		// The 200 reply arrives as 400 with the reply's code as message, and the name fields are
		// still parsed from the body.
		assertEquals(400, noMail.statusCode);
		assertEquals("USR_FACEBOOK_NO_MAIL", noMail.message);
		assertEquals("Ana", noMail.getFirstName());
	}

	@Test
	public void failedAttemptsAreRetriedThreeTimesThenReportedAsFailure() throws Exception {
		// Two failures followed by a success stay within the three attempts, so the cities still
		// arrive.
		StubApi.server.failNext(2);
		assertEquals(1, ((CitiesResponse) run(new CitiesTask(activity, false), 4L)).getCities().size());
		StubApi.server.failNext(3);
		// Three failures use up every attempt, and run gives null because onFailure was called.
		assertNull(run(new CitiesTask(activity, false), 4L));
	}

	@Test
	public void expiredTokenIsRefreshedAndTheCallResentOnlyForASupportedVersion() throws Exception {
		// The tasks read the version name from the package info, so it is set on the shadow
		// package manager here.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
		run(new ApiTokenTask(activity, null), "");
		logIn(activity, "lucia@ejemplo.com", "clave123");
		StubApi.server.expireTokens();
		String expired = AppUtils.getAuthorization(activity);

		GetSavedAddressResult saved = run(new GetSavedAddressTask(activity, false), 1L);
		assertEquals(200, saved.statusCode);
		assertEquals(1, saved.getAddresses().size());
		// A different stored authorization after the call shows that the token was refreshed, not
		// that the expired one was reused.
		assertNotEquals(expired, AppUtils.getAuthorization(activity));

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "0.9";
		StubApi.server.expireTokens();
		// Under version name 0.9 the same expiry is not refreshed: the call gives status 0 and
		// leaves a dialog showing.
		assertEquals(0, ((ServiceResult) run(new GetSavedAddressTask(activity, false), 1L)).statusCode);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
