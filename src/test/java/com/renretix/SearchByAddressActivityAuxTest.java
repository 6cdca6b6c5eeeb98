/*
 * Checks the auxiliary address search in the case where Home has already finished. The test fills
 * the address field, starts the search, waits for the screen to finish, and inspects the intent it
 * started. A found street must lead to a new Home carrying the session with the city and the
 * chosen street.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.renretix.api.StubApi;
import com.renretix.model.Session2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchByAddressActivityAuxTest {

	/** Home handed over and finished: the street found opens Home again with the session. */
	@Test
	public void foundStreetOpensHomeWithTheSession() throws Exception {
		// Called only for its effect before the screen is built. The activity it returns is not
		// used here.
		StubApi.activity();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchByAddressActivityAux.class)
				.putExtra("extra_session", new Session2()).putExtra("gps_notification", false).putExtra("extra_city", Screens.montevideo());
		SearchByAddressActivityAux activity = Robolectric.buildActivity(SearchByAddressActivityAux.class, intent).setup().get();
		((AutoCompleteTextView) activity.findViewById(AppResources.IdRes.address_input)).setText("Avenida Brasil 2800");
		activity.onSearchByAddressClick(null);
		// The lookup is asynchronous, so finishing the screen is the sign that it has started
		// Home.
		Screens.until(activity::isFinishing);

		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		Session2 session = (Session2) home.getSerializableExtra("extra_session");
		assertEquals("Montevideo", session.getCity().getDisplayName());
		// Only the street name is compared; the door number typed is not part of it.
		assertEquals("Avenida Brasil", session.getSelectedStreet().getStreetName());
	}
}
