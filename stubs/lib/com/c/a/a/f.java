/*
 * Stands in for the obfuscated streaming JSON parser (jackson-core's JsonParser under its shrunk
 * name) that the generated parsers call. Each member hands on to the real JsonParser.
 */
package com.c.a.a;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public class f {

	private final JsonParser parser;

	public f(JsonParser parser) {
		this.parser = parser;
	}

	/** nextToken() */
	public i a() throws IOException {
		return i.of(parser.nextToken());
	}

	/** skipChildren() */
	public f b() throws IOException {
		parser.skipChildren();
		return this;
	}

	/** currentToken() */
	public i c() {
		return i.of(parser.currentToken());
	}

	/** currentName() */
	public String d() throws IOException {
		return parser.currentName();
	}

	/** getText() */
	public String f() throws IOException {
		return parser.getText();
	}

	/** getValueAsInt() */
	public int k() throws IOException {
		return parser.getValueAsInt();
	}

	/** getValueAsLong() */
	public long l() throws IOException {
		return parser.getValueAsLong();
	}

	/** getValueAsDouble() */
	public double m() throws IOException {
		return parser.getValueAsDouble();
	}

	/** getValueAsBoolean() */
	public boolean n() throws IOException {
		return parser.getValueAsBoolean();
	}
}
