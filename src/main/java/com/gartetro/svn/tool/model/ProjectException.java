/*
 * Checked exception for project file failures, carrying a flag that tells callers whether recovery
 * is needed.
 */
package com.gartetro.svn.tool.model;

public class ProjectException extends Exception {

	private static final long serialVersionUID = 1L;

	private final boolean recovery;

	public ProjectException(String message, Throwable cause, boolean needsRecovery) {
		super(message, cause);
		this.recovery = needsRecovery;
	}

	public boolean needsRecovery() {
		return recovery;
	}
}
