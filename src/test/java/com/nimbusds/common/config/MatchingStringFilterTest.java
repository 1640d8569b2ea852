/*
 * Checks how a filter built from a comma-separated property picks strings: exact names, a lone
 * wildcard, absent or blank values, null or empty input, and its toString text. Each case builds a
 * fresh filter, most of them through the props helper, which sets only the monitor.include key.
 */
package com.nimbusds.common.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Test;


/**
 * Tests the matching string filter.
 */
public class MatchingStringFilterTest {


	/**
	 * Puts the value under the same key the tests pass to the constructor, so the filter reads
	 * exactly this value.
	 */
	private static Properties props(final String value) {
		Properties props = new Properties();
		props.setProperty("monitor.include", value);
		return props;
	}


	@Test
	public void testExactNamesKeepInputOrder()
		throws Exception {

		MatchingStringFilter filter = new MatchingStringFilter("monitor.include", props("a, b"));
		// Trace: of b, x, null, a, b, only the listed names pass; duplicates stay, and the order
		// follows the input, not the property.
		assertEquals(Arrays.asList("b", "a", "b"), filter.filter(Arrays.asList("b", "x", null, "a", "b")));
	}


	@Test
	public void testWildcard()
		throws Exception {

		MatchingStringFilter filter = new MatchingStringFilter("monitor.include", props(" * "));
		// The padded value still counts as the wildcard, so every element passes, null and repeats
		// included.
		assertEquals(Arrays.asList("a", null, "a"), filter.filter(Arrays.asList("a", null, "a")));
		assertEquals("* (all)", filter.toString());

		// A wildcard among names is an exact name
		filter = new MatchingStringFilter("monitor.include", props("a, *"));
		// Here b is dropped, since only a and the literal * are listed.
		assertEquals(Arrays.asList("a", "*"), filter.filter(Arrays.asList("a", "b", "*")));
	}


	@Test
	public void testAbsentAndBlankProperty()
		throws Exception {

		MatchingStringFilter all = new MatchingStringFilter(true);
		// Without the property nothing passes; given the all filter as a default, that default is
		// used instead, but a blank value does not fall back to it and passes nothing.
		assertTrue(new MatchingStringFilter("monitor.include", new Properties()).filter(Arrays.asList("a")).isEmpty());
		assertEquals(Arrays.asList("a"), new MatchingStringFilter("monitor.include", new Properties(), all).filter(Arrays.asList("a")));
		assertTrue(new MatchingStringFilter("monitor.include", props("  "), all).filter(Arrays.asList("a")).isEmpty());
	}


	@Test
	public void testNullOrEmptyInput() {

		MatchingStringFilter all = new MatchingStringFilter(true);
		// Null input gives an empty list rather than an exception.
		assertTrue(all.filter(null).isEmpty());
		assertTrue(all.filter(Collections.emptyList()).isEmpty());
	}


	@Test
	public void testToStringExactNames()
		throws Exception {

		assertEquals("[a]", new MatchingStringFilter("monitor.include", props("a")).toString());
	}
}
