/*
 * Checked exception that loadDump throws when a file lacks the dump header.
 */
package com.gartetro.svn.tool.model.dumpfiles;

public class DumpFileException extends Exception {

	private static final long serialVersionUID = 1L;

	public DumpFileException(String message) {
		super(message);
	}
}
