/*
 * Checks how a metric set joins prefix parts with dots onto each name from a registry holding one
 * counter, and that giving no parts is refused.
 */
package com.nimbusds.common.monitor;

import java.util.Collections;

import com.codahale.metrics.MetricRegistry;

import static org.junit.Assert.assertEquals;
import org.junit.Test;


/**
 * Tests the prefixing metric set.
 */
public class PrefixingMetricSetTest {


	private static MetricRegistry registry() {
		MetricRegistry registry = new MetricRegistry();
		registry.counter("hits");
		return registry;
	}


	@Test
	public void testPrefixParts() {

		assertEquals(Collections.singleton("app.db.hits"), new PrefixingMetricSet(registry(), "app", "db").getMetrics().keySet());
		assertEquals(Collections.singleton("app.hits"), new PrefixingMetricSet(registry(), "app").getMetrics().keySet());
		// Null and empty parts are skipped, so no doubled dots appear and the name matches the
		// two-part case.
		assertEquals(Collections.singleton("app.db.hits"), new PrefixingMetricSet(registry(), null, "app", "", "db").getMetrics().keySet());
	}


	@Test(expected = IllegalArgumentException.class)
	public void testNoPrefixParts() {

		// With no parts at all, the constructor throws.
		new PrefixingMetricSet(registry());
	}
}
