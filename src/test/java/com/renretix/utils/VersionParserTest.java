/*
 * Checks that parsed versions compare part by part as numbers: 2.10 is above 2.9, and 1.10.0 is
 * below 2.0.
 */
package com.renretix.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The version numbers the splash compares with the server's minimum and latest versions. */
public class VersionParserTest {

	@Test
	public void versionsOrderPartByPart() {
		assertTrue(VersionParser.parseVersion("2.10") > VersionParser.parseVersion("2.9"));
		assertTrue(VersionParser.parseVersion("1.10.0") < VersionParser.parseVersion("2.0"));
	}
}
