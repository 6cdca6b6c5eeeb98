/*
 * Stands in for the obfuscated JSON token enum (jackson-core's JsonToken under its shrunk name):
 * the same constants, mapped from the real token by name.
 */
package com.c.a.a;

import com.fasterxml.jackson.core.JsonToken;

public enum i {
	NOT_AVAILABLE, START_OBJECT, END_OBJECT, START_ARRAY, END_ARRAY, FIELD_NAME, VALUE_EMBEDDED_OBJECT,
	VALUE_STRING, VALUE_NUMBER_INT, VALUE_NUMBER_FLOAT, VALUE_TRUE, VALUE_FALSE, VALUE_NULL;

	/** Null (no current token, or end of input) stays null. */
	static i of(JsonToken token) {
		return token == null ? null : valueOf(token.name());
	}
}
