package com.renretix.network.cities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;
import com.renretix.model.Area;
import com.renretix.model.AreaParser;

import java.io.IOException;
import java.util.ArrayList;

/** Class for parsing and deserializing JSON wrapped City's Areas. */
public final class AreasByCityParser {

	/**
	 * Parse a City's Areas result reading from the given parser.
	 * 
	 * @param jParser
	 *            the input JSON parser
	 * @return the City's Areas object abstraction
	 * @throws IOException
	 *             when the input is malformed
	 */
	public static AreasByCityResult parseAreas(JsonParser jParser) throws IOException {
		// An input that is not an object returns null, not this empty result.
		AreasByCityResult areasByCityResult = new AreasByCityResult();
		// check if the file has at least one valid element
		if (jParser.currentToken() != JsonToken.START_OBJECT) {
			jParser.skipChildren();
			return null;
		} else {
			// One field name and its value are read per pass. parseField keeps only "data", so
			// every other field is left out of the result.
			while (jParser.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = jParser.currentName();
				jParser.nextToken();// move to value
				parseField(areasByCityResult, fieldName, jParser);
				jParser.skipChildren();
			}
		}
		return areasByCityResult;
	}

	/**
	 * Parse a singlevalue field from the JSON parser and add it to the City's Areas object abstraction.
	 * 
	 * @param result
	 *            the result object to which the value will be added
	 * @param fieldName
	 *            the parsed field name
	 * @param parser
	 *            the input JSON parser
	 * @return true if the field was recognized, false otherwise
	 * @throws IOException
	 *             when the input is malformed
	 */
	public static boolean parseField(AreasByCityResult result, String fieldName, JsonParser parser) throws IOException {
		boolean hit = false;

		// data
		if ("data".equals(fieldName)) {
			// When the check against START_ARRAY fails, result.areas is set to null, replacing the
			// empty list it started with.
			ArrayList<Area> areas = null;
			if (parser.currentToken() == JsonToken.START_ARRAY) {
				areas = new ArrayList<Area>();
				while (parser.nextToken() != JsonToken.END_ARRAY) {
					Area area = AreaParser.parseArea(parser);
					// Null entries from AreaParser are dropped, so the list holds only parsed
					// areas.
					if (area != null) {
						areas.add(area);
					}
				}
			}
			result.areas = areas;
			hit = true;
		}
		// True only for "data"; parseAreas ignores this value.
		return hit;
	}

	/**
	 * Parse a City's Areas result from the given input JSON.
	 * 
	 * @param json
	 *            the input JSON
	 * @return the City's Areas object abstraction
	 * @throws IOException
	 *             when the input is malformed
	 */
	public static AreasByCityResult parseJson(String json) throws IOException {
		JsonParser jParser = ApiRequest.JSON_FACTORY.createParser(json);
		jParser.nextToken();
		return parseAreas(jParser);
	}
}
