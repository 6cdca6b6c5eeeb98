package com.renretix.api;

import static com.renretix.api.StubApi.logIn;
import static com.renretix.api.StubApi.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renretix.api.orders.SendCommentTask;
import com.renretix.api.requests.ChangeUserEmailTask;
import com.renretix.api.requests.ChangeUserPasswordTask;
import com.renretix.api.requests.DeleteAddressResult;
import com.renretix.api.requests.DeleteAddressTask;
import com.renretix.api.requests.GetOrderByIdResult;
import com.renretix.api.requests.GetOrderByIdTask;
import com.renretix.api.requests.GetOrdersResult;
import com.renretix.api.requests.GetOrdersTask;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.api.requests.LoginUserResult;
import com.renretix.api.requests.RecoveryPasswordTask;
import com.renretix.api.requests.RegisterOrderTask;
import com.renretix.api.requests.RegisterUpdateUserResult;
import com.renretix.api.requests.RegisterUpdateUserTask;
import com.renretix.api.requests.SaveAddressResult;
import com.renretix.api.requests.SaveAddressTask;
import com.renretix.model.payload.OrderPayload;
import com.renretix.model.payload.UserPayload;
import com.renretix.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account calls: register, log in, profile, password and e-mail, addresses, orders, reviews. */
@RunWith(RobolectricTestRunner.class)
public class UserCallsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = StubApi.activity();
	}

	/** Registers a new user, stores its token as the register screen does, and returns the e-mail. */
	private String register(String password) throws Exception {
		String email = "ana" + System.nanoTime() + "@ejemplo.com";
		RegisterUpdateUserResult result = run(new RegisterUpdateUserTask(activity, false, false), email, password, "Ana", "Suárez", "1.0",
				1L, null);
		assertEquals(200, result.statusCode);
		AppUtils.saveAccessToken(activity, result.getAccessToken());
		return email;
	}

	@Test
	public void registeredUserLogsInAndUpdatesProfile() throws Exception {
		String email = register("secreta1");
		LoginUserResult login = logIn(activity, email, "secreta1");
		assertEquals(email, login.getUser().getEmail());
		assertEquals("Ana", login.getUser().getName());

		RegisterUpdateUserResult update = run(new RegisterUpdateUserTask(activity, true, false), login.getUser());
		assertEquals(200, update.statusCode);
		assertEquals(login.getUser().getId(), update.getId());

		RegisterUpdateUserResult again = run(new RegisterUpdateUserTask(activity, false, false), email, "x", "Ana", "Suárez", "1.0", 1L, null);
		assertEquals(400, again.statusCode);
		assertEquals("USR_EXISTING_EMAIL", again.message);
	}

	@Test
	public void passwordAndEmailChangeNeedTheCurrentPassword() throws Exception {
		String email = register("vieja1");
		ServiceResult wrong = run(new ChangeUserPasswordTask(activity, false), "nueva1", "otra");
		assertEquals("USR_INCORRECT_PASSWORD", wrong.message);
		assertEquals(200, ((ServiceResult) run(new ChangeUserPasswordTask(activity, false), "nueva1", "vieja1")).statusCode);

		String newEmail = "n" + email;
		assertEquals(200, ((ServiceResult) run(new ChangeUserEmailTask(activity, false), newEmail, "nueva1")).statusCode);
		assertEquals(newEmail, logIn(activity, newEmail, "nueva1").getUser().getEmail());
	}

	@Test
	public void passwordRecoveryKnowsRegisteredEmails() throws Exception {
		assertEquals(200, ((ServiceResult) run(new RecoveryPasswordTask(activity, false), "lucia@ejemplo.com")).statusCode);
		ServiceResult unknown = run(new RecoveryPasswordTask(activity, false), "nadie@ejemplo.com");
		assertEquals(400, unknown.statusCode);
		assertEquals("USR_NOT_EXISTS", unknown.message);
	}

	@Test
	public void savedAddressesAreCreatedUpdatedListedAndDeleted() throws Exception {
		register("clave1");
		SaveAddressResult created = run(new SaveAddressTask(activity, false, false), null, "Avenida Brasil", "2800", "Apto 1", "-34.9065",
				"-56.154", "099111222", 1L, "11300", "Benito Blanco", "");
		assertNotNull(created.getAddressId());
		SaveAddressResult updated = run(new SaveAddressTask(activity, true, false), created.getAddressId(), "Avenida Brasil", "2810", "",
				"-34.9066", "-56.1537", "099111222", 1L, "11300", "", "");
		assertEquals(created.getAddressId(), updated.getAddressId());

		GetSavedAddressResult saved = run(new GetSavedAddressTask(activity, false), 1L);
		assertEquals(1, saved.getAddresses().size());
		assertEquals("2810", saved.getAddresses().get(0).getNumber());
		assertEquals(0, ((GetSavedAddressResult) run(new GetSavedAddressTask(activity, false), 2L)).getAddresses().size());

		DeleteAddressResult deleted = run(new DeleteAddressTask(activity, false), String.valueOf(created.getAddressId()));
		assertEquals(created.getAddressId(), deleted.getAddressIds().get(0));
		assertTrue(((GetSavedAddressResult) run(new GetSavedAddressTask(activity, false), 1L)).getAddresses().isEmpty());
	}

	@Test
	public void ordersAreListedReadReviewedOnceAndNeedData() throws Exception {
		logIn(activity, "lucia@ejemplo.com", "clave123");
		GetOrdersResult orders = run(new GetOrdersTask(activity, false), 1L, 0, 10);
		assertEquals(1, orders.getOrders().size());
		assertNotNull(((GetOrderByIdResult) run(new GetOrderByIdTask(activity, false), 501L)).getOrder());

		assertEquals(200, ((ServiceResult) run(new SendCommentTask(activity, false), 501L, "Muy rica la pizza", 5)).statusCode);
		assertEquals("RVW_CANT_REVIEW", ((ServiceResult) run(new SendCommentTask(activity, false), 501L, "Otra vez", 4)).message);

		ServiceResult order = run(new RegisterOrderTask(activity, false), new OrderPayload(), new UserPayload());
		assertEquals(400, order.statusCode);
		assertEquals("ORDER_INVALID_DATA", order.message);
	}
}
