/*
 * Exception whose message tells a listener's onCompletion that a load has finished.
 */
package com.gartetro.svn.tool.model;

public class CompletionEvent extends Exception {

	private static final long serialVersionUID = 1L;

	public CompletionEvent(String message) {
		super(message);
	}
}
