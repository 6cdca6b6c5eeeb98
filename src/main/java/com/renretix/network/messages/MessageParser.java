package com.renretix.network.messages;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.renretix.api.ApiRequest;

import java.io.IOException;

/** Class for parsing and deserializing JSON wrapped Message. */
public final class MessageParser {

	/**
	 * Parse a Message reading from the given parser.
	 * 
	 * @param jParser
	 *            the input JSON parser
	 * @return the Message object abstraction
	 * @throws IOException
	 *             when the input is malformed
	 */
	public static MessageResult parseMessage(JsonParser jParser) throws IOException {
		// An input that is not an object returns null, not this result.
		MessageResult messageResult = new MessageResult();
		// check if the file has at least one valid element
		if (jParser.currentToken() != JsonToken.START_OBJECT) {
			jParser.skipChildren();
			return null;
		} else {
			// Each field is handed to parseField, which recognizes none. The result therefore
			// keeps the ServiceResult defaults: statusCode 200 and message null.
			while (jParser.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = jParser.currentName();
				jParser.nextToken();// move to value
				parseField(messageResult, fieldName, jParser);
				jParser.skipChildren();
			}
		}
		return messageResult;
	}

	/**
	 * Parse a singlevalue field from the JSON parser and add it to the message object abstraction.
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
	public static boolean parseField(MessageResult result, String fieldName, JsonParser parser) throws IOException {
		// No field name is matched, so only whether the input is an object affects what
		// parseMessage returns.
		return false;
	}

	/**
	 * Parse a Message from the given input JSON.
	 * 
	 * @param json
	 *            the input JSON
	 * @return the Message object abstraction
	 * @throws IOException
	 *             when the input is malformed
	 */
	public static MessageResult parseJson(String json) throws IOException {
		JsonParser jParser = ApiRequest.JSON_FACTORY.createParser(json);
		jParser.nextToken();
		return parseMessage(jParser);
	}
}
