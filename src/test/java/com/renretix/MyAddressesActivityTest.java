/*
 * Runs the saved-addresses screen against a local StubServer. It logs in, saves a second address,
 * and makes the first address the server lists the session's selected one. It then deletes that
 * selected address with a long click and its confirmation dialog. Afterwards one address must
 * remain both on screen and on the server. Pressing back must report the deletion and clear the
 * selected address in the returned session.
 */
package com.renretix;

import static com.renretix.api.StubApi.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.renretix.api.ApiUrls;
import com.renretix.api.StubApi;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.api.requests.SaveAddressTask;
import com.renretix.model.Session2;
import com.renretix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAddressesActivityTest {

	/** Deleting the address Home searches for leaves the other one and tells Home on the way back. */
	@Test
	public void deletingTheSelectedAddressIsReportedOnBack() throws Exception {
		StubServer server = new StubServer().start();
		try {
			// This is a static setting that later API calls read. It must be set before logging in
			// so that every request in this test reaches the local server.
			ApiUrls.apiBaseUrl = server.baseUrl();
			Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
			StubApi.logIn(plain, "lucia@ejemplo.com", "clave123");
			run(new SaveAddressTask(plain, false, false), null, "Avenida Brasil", "2800", "", "-34.9065", "-56.154", "099111222", 1L, "",
					"", "");
			Session2 session = new Session2();
			session.setCity(Screens.montevideo());
			// The selected address is the first one the server lists. The checks below expect it
			// to be Bulevar España 2510, the row that gets deleted.
			session.setSelectedAddress(((GetSavedAddressResult) run(new GetSavedAddressTask(plain, false), 1L)).getAddresses().get(0));

			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressesActivity.class).putExtra("extra_session", session)
					.putExtra("go_to_my_addresses", true);
			MyAddressesActivity activity = Robolectric.buildActivity(MyAddressesActivity.class, intent).setup().get();
			ListView list = (ListView) activity.findViewById(AppResources.IdRes.my_addresses_list);
			Screens.until(() -> Screens.position(list, "Avenida Brasil 2800") >= 0);
			int home = Screens.position(list, "Bulevar España 2510");
			// Calls the long-click listener directly and passes the row index as both position and
			// id, so no real row view is needed.
			list.getOnItemLongClickListener().onItemLongClick(list, null, home, home);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Screens.until(() -> list.getAdapter().getCount() == 1);
			assertEquals(0, Screens.position(list, "Avenida Brasil 2800"));

			activity.onBackPressed();
			// Back still yields RESULT_CANCELED. News of the deletion travels only in the result
			// intent's extras.
			assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
			Intent result = shadowOf(activity).getResultIntent();
			assertTrue(result.getBooleanExtra("homeAddressDeleted", false));
			assertNull(((Session2) result.getSerializableExtra("extra_session")).getSelectedAddress());
			assertEquals(1, ((GetSavedAddressResult) run(new GetSavedAddressTask(plain, false), 1L)).getAddresses().size());
		} finally {
			server.stop();
		}
	}
}
