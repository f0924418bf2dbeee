/*
 * Checked exception the service throws when a source cannot be read, with or without a cause.
 */
package com.gartetro.svn.tool.model;

public class SourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public SourceException(String message) {
		super(message);
	}

	public SourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
