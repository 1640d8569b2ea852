/*
 * Checks that a metric set filters another set's metrics by a name predicate, backed either by a
 * string filter over a registry or by a plain lambda. The delegate is read again on every
 * getMetrics call, and its iteration order carries through.
 */
package com.nimbusds.common.monitor;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricRegistry;
import com.nimbusds.common.config.MatchingStringFilter;

import static org.junit.Assert.assertEquals;
import org.junit.Test;


/**
 * Tests the filtering metric set.
 */
public class FilteringMetricSetTest {


	@Test
	public void testKeepsConfiguredMetrics()
		throws Exception {

		Properties props = new Properties();
		props.setProperty("monitor.include", "hits, errors");
		MatchingStringFilter filter = new MatchingStringFilter("monitor.include", props);

		MetricRegistry registry = new MetricRegistry();
		registry.counter("hits");
		registry.counter("latency");

		// The predicate keeps a name when the string filter returns it from a one-element list, so
		// hits passes and latency does not.
		FilteringMetricSet set = new FilteringMetricSet(registry,
			name -> ! filter.filter(Collections.singletonList(name)).isEmpty());
		assertEquals(Collections.singleton("hits"), set.getMetrics().keySet());

		// Metrics added later show on the next call
		registry.counter("errors");
		// Now both hits and errors match, giving two.
		assertEquals(2, set.getMetrics().size());
	}


	@Test
	public void testKeepsDelegateOrder() {

		Map<String, Metric> metrics = new LinkedHashMap<>();
		metrics.put("c", new Counter());
		metrics.put("x", new Counter());
		metrics.put("a", new Counter());

		// The delegate returns the linked map, so the set sees the insertion order c, x, a;
		// dropping x leaves c then a.
		FilteringMetricSet set = new FilteringMetricSet(() -> metrics, name -> ! name.equals("x"));
		assertEquals(Arrays.asList("c", "a"), Arrays.asList(set.getMetrics().keySet().toArray()));
	}
}
