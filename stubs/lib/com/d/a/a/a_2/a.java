/*
 * Stands in for the obfuscated holder of the app's shared JSON factory: a(String) is
 * jackson-core's JsonFactory.createParser(String), wrapped in the shrunk parser type.
 */
package com.d.a.a.a_2;

import com.c.a.a.f;
import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;

public final class a {

	private static final JsonFactory FACTORY = new JsonFactory();

	private a() {
	}

	public static f a(String content) throws IOException {
		return new f(FACTORY.createParser(content));
	}
}
