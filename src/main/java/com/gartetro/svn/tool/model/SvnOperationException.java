/*
 * Checked exception with nothing beyond Exception's own members and a serial version.
 */
package com.gartetro.svn.tool.model;

public class SvnOperationException extends Exception {

	private static final long serialVersionUID = 1L;
}
