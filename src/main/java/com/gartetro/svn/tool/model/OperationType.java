/*
 * Kinds of operation: delete from a repository, extract from one, split one, or run diagnostics.
 */
package com.gartetro.svn.tool.model;

public enum OperationType {
	DELETE_FROM_REPO, EXTRACT_FROM_REPO, SPLIT_REPO, DIAGNOSTICS_MODE
}
