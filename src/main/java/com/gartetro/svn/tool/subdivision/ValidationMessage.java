package com.gartetro.svn.tool.subdivision;

/** The message a page validation produced. */
public class ValidationMessage {

	private final String message;

	public ValidationMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
