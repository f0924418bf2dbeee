package com.gartetro.svn.tool.model;

public class OperationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final boolean fatal;

	/** The last two flags are Throwable's suppression and writable stack trace switches. */
	public OperationException(String message, boolean fatal, boolean enableSuppression, boolean writableStackTrace) {
		super(message, null, enableSuppression, writableStackTrace);
		this.fatal = fatal;
	}

	public boolean isFatal() {
		return fatal;
	}
}
