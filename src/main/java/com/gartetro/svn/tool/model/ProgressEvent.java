package com.gartetro.svn.tool.model;

/** Progress report of a running load; a Throwable only because execute declares it. */
public class ProgressEvent extends Exception {

	private static final long serialVersionUID = 1L;

	private final int done;

	private final int total;

	public ProgressEvent(String message, int done, int total) {
		super(message);
		this.done = done;
		this.total = total;
	}

	public int getDone() {
		return done;
	}

	public int getTotal() {
		return total;
	}
}
