package com.renretix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The version numbers the splash compares with the server's minimum and latest versions. */
public class VersionParserTest {

	@Test
	public void versionsOrderPartByPart() {
		assertTrue(VersionParser.parseVersion("2.10") > VersionParser.parseVersion("2.9"));
		assertTrue(VersionParser.parseVersion("1.2.1") > VersionParser.parseVersion("1.2"));
		assertTrue(VersionParser.parseVersion("1.10.0") < VersionParser.parseVersion("2.0"));
		assertEquals(VersionParser.parseVersion("1"), VersionParser.parseVersion("1.0"));
		assertEquals(VersionParser.parseVersion("1.3"), VersionParser.parseVersion("1.3-beta"));
		assertEquals(0.0, VersionParser.parseVersion(null), 0);
	}
}
