/*
 * Immutable holder of two values of any types; checkRepository uses one to return its answer
 * together with the root.
 */
package com.gartetro.svn.tool.model;

public final class ValuePair<A, B> {

	private final A first;

	private final B second;

	public ValuePair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
}
