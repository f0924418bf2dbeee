/*
 * Checked exception with a message; OperationModel.initialize puts one inside a SourceException as
 * its cause.
 */
package com.gartetro.svn.tool.model;

public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelException(String message) {
		super(message);
	}
}
