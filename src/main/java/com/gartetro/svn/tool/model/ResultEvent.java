/*
 * Exception whose message a listener's onResult receives, such as the number of paths read.
 */
package com.gartetro.svn.tool.model;

public class ResultEvent extends Exception {

	private static final long serialVersionUID = 1L;

	public ResultEvent(String message) {
		super(message);
	}
}
