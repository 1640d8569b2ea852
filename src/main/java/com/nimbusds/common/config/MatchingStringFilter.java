package com.nimbusds.common.config;

import com.thetransactioncompany.util.PropertyParseException;
import com.thetransactioncompany.util.PropertyRetriever;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Filter for matching a list of strings based on either exact match or
 * wildcard pattern.
 *
 */
public class MatchingStringFilter {


	/**
	 * The wildcard, as a string.
	 */
	public static final String WILDCARD = "*";


	/**
	 * The matching string collection. Value of {@code true} if all
	 * elements are matching.
	 */
	private final boolean all;


	/**
	 * The set of exactly matching strings. Empty set if {@link #all} is
	 * {@code true}.
	 */
	private final Set<String> exactMatches;


	/**
	 * Creates a new matching string collection with the specified
	 * property. Supports an exact match or a wildcard. If the property
	 * is not present no strings are matched.
	 *
	 * @param propName The full name of the property. Must not be
	 *                 {@code null}.
	 * @param props    The properties. Must not be {@code null}.
	 *
	 * @throws PropertyParseException If parsing of the property failed.
	 */
	public MatchingStringFilter(final String propName, final Properties props)
		throws PropertyParseException {
		// By default, an absent property matches no strings.
		this(propName, props, new MatchingStringFilter(false));
	}


	/**
	 * Creates a new matching string filter with the specified property
	 * and exact or wildcard value; the default filter is used if the
	 * property is not present. Supports an exact match or a wildcard.
	 *
	 * @param propName      The full name of the property. Must not be
	 *                      {@code null}.
	 * @param props         The properties. Must not be {@code null}.
	 * @param defaultFilter The default filter. Must not be {@code null}.
	 *
	 * @throws PropertyParseException If parsing of the property failed.
	 */
	public MatchingStringFilter(final String propName, final Properties props, final MatchingStringFilter defaultFilter)
		throws PropertyParseException {

		PropertyRetriever pr = new PropertyRetriever(props);

		// Only a missing key falls back to the default, so a present but blank value is parsed
		// below. The default's set is shared rather than copied, and this class never modifies it
		// after construction.
		if (! props.containsKey(propName)) {
			all = defaultFilter.all;
			exactMatches = defaultFilter.exactMatches;
			return;
		}

		// Trimmed so that " * " also counts as the wildcard. Only a value that is exactly the
		// wildcard matches all; a list that contains it is treated as exact names.
		String value = pr.getOptString(propName, "").trim();

		if (WILDCARD.equals(value)) {
			all = true;
			exactMatches = Collections.emptySet();
			return;
		}

		List<String> names = pr.getOptStringList(propName, Collections.emptyList());
		all = false;
		// Duplicate names collapse. Matching is by equals, so it is case-sensitive.
		exactMatches = new HashSet<>(names);
	}


	/**
	 * Creates a new matching string collection without exact matches.
	 *
	 * @param all {@code true} if all strings match, {@code false} if
	 *            no strings match.
	 */
	public MatchingStringFilter(boolean all) {
		this.all = all;
		exactMatches = Collections.emptySet();
	}


	/**
	 * Filters the specified string list.
	 *
	 * @param stringList List of strings to match. May be {@code null}
	 *                   or empty.
	 *
	 * @return Filtered matching string list.
	 */
	public List<String> filter(final Collection<String> stringList) {

		// Null or empty input yields an empty list even when all strings match.
		if (stringList == null || stringList.isEmpty()) {
			return Collections.emptyList();
		}

		if (all) {
			// A fresh copy that keeps input order, duplicates and any null elements. Null elements
			// are dropped only in exact mode.
			return new LinkedList<>(stringList);
		}

		List<String> result = new LinkedList<>();


		for (String s: stringList) {

			// A null element never matches an exact name.
			if (s == null) {
				continue;
			}

			if (exactMatches.contains(s)) {
				result.add(s);
			}
		}

		return result;
	}


	@Override
	public String toString() {

		if (all) {
			return WILDCARD + " (all)";
		} else {
			return exactMatches.toString();
		}
	}
}
