package com.nimbusds.common.monitor;

import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.MetricSet;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Prefixing metric set.
 *
 */
public class PrefixingMetricSet implements MetricSet {


	/**
	 * The delegate metric set.
	 */
	private final MetricSet delegate;


	/**
	 * The computed prefix.
	 */
	private final String prefix;


	/**
	 * Creates a prefixing metric set.
	 *
	 * @param delegate The delegate metric set. Must not be {@code null}.
	 * @param prefixes The prefix parts. At least one part is required.
	 */
	public PrefixingMetricSet(final MetricSet delegate, final String... prefixes) {
		this.delegate = delegate;
		this.prefix = buildPrefix(prefixes);
	}


	@Override
	public Map<String, Metric> getMetrics() {

		Map<String, Metric> out = new LinkedHashMap<>();

		for (Map.Entry<String, Metric> e: delegate.getMetrics().entrySet()) {
			// Names are joined with dots, so prefix "app.db" and key "hits" give "app.db.hits".
			out.put(MetricRegistry.name(prefix, e.getKey()), e.getValue());
		}

		return out;
	}


	private static String buildPrefix(final String... parts) {

		// A missing prefix fails at construction rather than on each read.
		if (parts == null || parts.length == 0) {
			throw new IllegalArgumentException("At least one prefix part is required");
		}

		if (parts.length == 1) {
			return MetricRegistry.name(parts[0]);
		}

		// For example, parts {"app", "db"} give "app.db". Null or empty parts are skipped by
		// MetricRegistry.name.
		return MetricRegistry.name(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}
}
