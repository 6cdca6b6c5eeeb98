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
import com.renretix.api.requests.LoginUserTask;
import com.renretix.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
		ServiceResult badLogin = run(new LoginUserTask(activity, false), "lucia@ejemplo.com", "mala", null, null, true, "1.0", 1L);
		assertEquals(400, badLogin.statusCode);
		assertEquals("USR_INVALID_CREDENTIALS", badLogin.message);
		assertEquals(401, ((ServiceResult) run(new GetSavedAddressTask(activity, false), 1L)).statusCode);

		ServiceResult badOption = run(new PollCheckTask(activity, false), 99L);
		assertEquals(0, badOption.statusCode);
		assertEquals("POLL_INVALID_OPTION", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedAttemptsAreRetriedThreeTimesThenReportedAsFailure() throws Exception {
		StubApi.server.failNext(2);
		assertEquals(1, ((CitiesResponse) run(new CitiesTask(activity, false), 4L)).getCities().size());
		StubApi.server.failNext(3);
		assertNull(run(new CitiesTask(activity, false), 4L));
	}

	@Test
	public void expiredTokenIsRefreshedAndTheCallResentOnlyForASupportedVersion() throws Exception {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
		run(new ApiTokenTask(activity, null), "");
		logIn(activity, "lucia@ejemplo.com", "clave123");
		StubApi.server.expireTokens();
		String expired = AppUtils.getAuthorization(activity);

		GetSavedAddressResult saved = run(new GetSavedAddressTask(activity, false), 1L);
		assertEquals(200, saved.statusCode);
		assertEquals(1, saved.getAddresses().size());
		assertNotEquals(expired, AppUtils.getAuthorization(activity));

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "0.9";
		StubApi.server.expireTokens();
		assertEquals(0, ((ServiceResult) run(new GetSavedAddressTask(activity, false), 1L)).statusCode);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
