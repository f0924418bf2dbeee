package com.gartetro.svn.tool.model;

/** An operation that runs without loading a source: execute returns before any load. */
public class DirectOperation extends OperationModel {

	public DirectOperation(OperationType type, SourceInputType inputType, String source) {
		super(type, inputType, source);
	}
}
