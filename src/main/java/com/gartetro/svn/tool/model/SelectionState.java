/*
 * Keeps a back and forward history: adding an item after stepping back drops the forward items,
 * and back and forward stop at the ends and return the current item.
 */
package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Back/forward history of selected items. */
public class SelectionState<T> {

	private final List<T> items = new ArrayList<>();

	private int index = -1;

	public void add(T item) {
		// An item equal to the current one is ignored, so the history never holds the same item
		// twice in a row.
		if (index >= 0 && Objects.equals(items.get(index), item)) {
			return;
		}
		// This drops every item after the current one; at index -1 the range is empty.
		items.subList(index + 1, items.size()).clear();
		items.add(item);
		index++;
	}

	public boolean canGoBack() {
		return index > 0;
	}

	public boolean canGoForward() {
		return index < items.size() - 1;
	}

	public T back() {
		if (canGoBack()) {
			index--;
		}
		return current();
	}

	public T forward() {
		if (canGoForward()) {
			index++;
		}
		return current();
	}

	public T current() {
		return index >= 0 ? items.get(index) : null;
	}
}
