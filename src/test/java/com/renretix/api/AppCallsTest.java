package com.renretix.api;

import static com.renretix.api.StubApi.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.renretix.api.address.AddressLookupTask;
import com.renretix.api.address.AddressResponse;
import com.renretix.api.brazil.CepLookupResponse;
import com.renretix.api.brazil.CepLookupTask;
import com.renretix.api.brazil.PrefixesResponse;
import com.renretix.api.brazil.PrefixesTask;
import com.renretix.api.cities.CitiesResponse;
import com.renretix.api.cities.CitiesTask;
import com.renretix.api.geocoding.AddressComponent;
import com.renretix.api.geocoding.GeocodeTask;
import com.renretix.api.geocoding.GoogleLocationResponse;
import com.renretix.api.geocoding.ReverseGeocodeTask;
import com.renretix.api.init.ApiTokenResponse;
import com.renretix.api.init.ApiTokenTask;
import com.renretix.api.lookup.CityLookupTask;
import com.renretix.api.polls.PollCheckTask;
import com.renretix.api.times.RestaurantResponse;
import com.renretix.api.times.RestaurantTask;
import com.renretix.model.Address2;
import com.renretix.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** App start, places (cities, streets, geocoder, CEPs), event log, poll and time frames. */
@RunWith(RobolectricTestRunner.class)
public class AppCallsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = StubApi.activity();
	}

	@Test
	public void appInitStoresTheTokenAndListsCountries() throws Exception {
		ApiTokenResponse init = run(new ApiTokenTask(activity, null), "");
		assertEquals(4, init.getCountries().size());
		assertEquals("1.0", init.getData().getMinimumVersion());
		assertNull(init.getUser());
		assertEquals("Bearer " + init.getData().getApiToken(), AppUtils.getAuthorization(activity));
		assertEquals(init.getData().getRefreshToken(), AppUtils.getStoredToken(activity));
	}

	@Test
	public void citiesOfACountry() throws Exception {
		CitiesResponse cities = run(new CitiesTask(activity, false), 3L);
		assertEquals(2, cities.getCities().size());
		assertEquals("São Paulo", cities.getCities().get(0).getDisplayName());
	}

	@Test
	public void streetAndNumberAreFoundInTheCity() throws Exception {
		Address2 wanted = new Address2();
		wanted.setStreet("Brasil");
		wanted.setNumber("2800");
		AddressResponse found = run(new AddressLookupTask(activity, false), 1L, 1L, wanted);
		assertEquals(1, found.getAddressList().size());
		assertEquals("Avenida Brasil", found.getAddressList().get(0).getStreet());
		assertEquals(-34.9065, Double.parseDouble(found.getAddressList().get(0).getLatitude()), 1e-6);
	}

	@Test
	public void geocoderFindsAddressesAndNamesPlaces() throws Exception {
		GoogleLocationResponse forward = run(new GeocodeTask(activity, false), "2800", "Avenida Brasil", "Pocitos", "Uruguay");
		assertEquals("Avenida Brasil", forward.getAddresses().get(0).getStreetName());
		assertEquals(-56.154, Double.parseDouble(forward.getAddresses().get(0).getLongitude()), 1e-6);

		GoogleLocationResponse reverse = run(new ReverseGeocodeTask(activity), "-34.9067", "-56.1534");
		String locality = null;
		for (AddressComponent part : reverse.getResults().get(0).getAddressComponents())
			if (part.getTypes().contains("locality"))
				locality = part.getShortName();
		assertEquals("Montevideo", locality);
	}

	@Test
	public void brazilianCepAndPrefixes() throws Exception {
		CepLookupResponse cep = run(new CepLookupTask(activity, false), "05422-010");
		assertEquals("São Paulo", cep.getCity());
		assertEquals("Rua", cep.getPrefix());
		CepLookupResponse unknown = run(new CepLookupTask(activity, false), "12345-678");
		assertEquals(404, unknown.statusCode);
		assertEquals("CEP_NOT_FOUND", unknown.message);
		assertEquals(Arrays.asList("Rua", "Avenida", "Alameda", "Travessa", "Praça"),
				((PrefixesResponse) run(new PrefixesTask(activity, false))).getPrefixes());
	}

	@Test
	public void eventPollAnswerAndTimeFramesReachTheServer() throws Exception {
		assertEquals(200, ((ServiceResult) run(new CityLookupTask(activity), "ciudad_no_encontrada", null, "Paysandú")).statusCode);
		assertEquals("Paysandú", StubApi.server.events().get(StubApi.server.events().size() - 1).getString("detail"));
		assertEquals(200, ((ServiceResult) run(new PollCheckTask(activity, false), 2L)).statusCode);
		assertEquals(2L, StubApi.server.pollAnswers().get(StubApi.server.pollAnswers().size() - 1).getLong("pollOptionId"));
		assertEquals(Arrays.asList("12:00-15:00", "20:00-23:30"), ((RestaurantResponse) run(new RestaurantTask(activity, false), 1L)).getTimeFrames());
	}
}
