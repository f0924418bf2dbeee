package com.gartetro.svn.tool.subdivision;

/** A validation message that keeps the wizard from finishing. */
public class ValidationError extends ValidationMessage {

	public ValidationError(String message) {
		super(message);
	}
}
