/*
 * Stand-in for afinal's core.Arrays: asList, delegating to java.util.Arrays.
 */
package net.tsz.afinal.core;

import java.util.List;

public class Arrays {
	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
