/*
 * Checks how a geocoded place is matched against the loaded countries and cities, and that
 * GeoUtils.distance gives metres. Countries and cities are parsed with Jackson from small JSON
 * strings, as the real parsers read them. matchCity returns whether the country and the city were
 * found, along with the city name to use. Case, accents and trailing spaces are ignored when names
 * are compared. When a country has no cities loaded yet, the geocoded name is returned for a later
 * lookup.
 */
package com.renretix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.renretix.model.City;
import com.renretix.model.CityParser;
import com.renretix.model.Country;
import com.renretix.model.CountryParser;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** How the home list ties a GPS fix to a city: name matching and distances. */
public class CityMatchTest {

	private static JsonParser parser(String json) throws IOException {
		JsonParser parser = new JsonFactory().createParser(json);
		// Jackson's parser starts before the first token; moving it onto the opening brace is what
		// the parse methods expect.
		parser.nextToken();
		return parser;
	}

	private static Country country(String name, String... cities) throws IOException {
		Country country = CountryParser.parse(parser("{\"id\":1,\"name\":\"" + name + "\"}"));
		ArrayList<City> list = new ArrayList<City>();
		for (int i = 0; i < cities.length; i++) {
			// City ids are numbered 1, 2, ... in the order given.
			list.add(CityParser.parse(parser("{\"id\":" + (i + 1) + ",\"name\":\"" + cities[i] + "\"}")));
		}
		country.setCities(list);
		return country;
	}

	/** A geocoded place: country, city, neighbourhood, sublocality and two area levels. */
	private static ArrayList<String> place(String country, String city, String neighbourhood) {
		return new ArrayList<String>(Arrays.asList(country, city, neighbourhood, "", "", ""));
	}

	@Test
	public void placeMatchesCountryAndCityWhateverCaseAndAccents() throws IOException {
		ArrayList<Country> countries = new ArrayList<Country>(Arrays.asList(
				country("Uruguay", "Montevideo", "Maldonado"), country("Perú", "Lima")));

		// "PERU" matches "Perú", and "lima " matches "Lima"; the name returned is the stored one,
		// "Lima".
		Tuple<CityMatch, String> lima = NameNormalizer.matchCity(place("PERU", "", "Miraflores"), countries, "lima ");
		assertTrue(lima.getFirst().hasCountry());
		assertTrue(lima.getFirst().hasCity());
		assertEquals("Lima", lima.getSecond());

		Tuple<CityMatch, String> byNeighbourhood = NameNormalizer.matchCity(place("Uruguay", "Punta del Este", "Maldonado"),
				countries, "Punta del Este");
		// "Punta del Este" is not among Uruguay's cities, so the neighbourhood "Maldonado" gives
		// the match.
		assertEquals("Maldonado", byNeighbourhood.getSecond());

		Tuple<CityMatch, String> salto = NameNormalizer.matchCity(place("Uruguay", "Salto", ""), countries, "Salto");
		assertTrue(salto.getFirst().hasCountry());
		assertFalse(salto.getFirst().hasCity());
		// The country is found but no city matches, so there is no name to return.
		assertNull(salto.getSecond());

		assertFalse(NameNormalizer.matchCity(place("Chile", "Santiago", ""), countries, "Santiago").getFirst().hasCountry());
	}

	@Test
	public void beforeTheCitiesLoadTheGeocodedCityIsLookedUpLater() throws IOException {
		ArrayList<Country> countries = new ArrayList<Country>(Arrays.asList(country("Uruguay")));

		// Uruguay has no cities loaded, so the match counts as having a city and hands back the
		// geocoded name; it equals "MONTEVIDEO " once both are normalized.
		Tuple<CityMatch, String> match = NameNormalizer.matchCity(place("Uruguay", "", "Pocitos"), countries, "Montevidéo");
		assertTrue(match.getFirst().hasCity());
		assertEquals(NameNormalizer.normalize("MONTEVIDEO "), NameNormalizer.normalize(match.getSecond()));
	}

	@Test
	public void distanceIsInMetres() {
		// Moving 0.001° of latitude is about 111.2 m, checked to within half a metre.
		assertEquals(111.2, GeoUtils.distance(-34.900, -56.160, -34.901, -56.160), 0.5);
	}
}
