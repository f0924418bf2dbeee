/*
 * Exception carrying the message and cause that a listener's onError receives about a failed step.
 */
package com.gartetro.svn.tool.model;

public class ErrorEvent extends Exception {

	private static final long serialVersionUID = 1L;

	public ErrorEvent(String message, Throwable cause) {
		super(message, cause);
	}
}
