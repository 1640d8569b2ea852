package com.nimbusds.common.monitor;

import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricSet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Filtering metric set.
 *
 */
public class FilteringMetricSet implements MetricSet {


	/**
	 * The delegate metric set.
	 */
	private final MetricSet delegate;


	/**
	 * The metric names to keep (include).
	 */
	private final Predicate<String> keep;


	/**
	 * Creates a filtering metric set.
	 *
	 * @param delegate  The delegate metric set. Must not be {@code null}.
	 * @param keep      The filter to which metrics from the delegate
	 *                  metric set should be matched. Tests true if the
	 *                  metric should be included, with the metric name
	 *                  being the predicate argument. Must not be
	 *                  {@code null}.
	 */
	public FilteringMetricSet(final MetricSet delegate, final Predicate<String> keep) {
		this.delegate = delegate;
		this.keep = keep;
	}


	@Override
	public Map<String, Metric> getMetrics() {

		// Keeps the delegate's iteration order.
		Map<String, Metric> out = new LinkedHashMap<>();

		// The delegate is re-read on every call, so metrics it gains later are filtered too. Each
		// call returns a new map.
		for (Map.Entry<String, Metric> e : delegate.getMetrics().entrySet()) {

			if (keep.test(e.getKey())) {
				out.put(e.getKey(), e.getValue());
			}
		}

		return out;
	}
}
