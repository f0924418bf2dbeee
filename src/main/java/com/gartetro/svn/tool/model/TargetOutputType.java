/*
 * Output kinds: dump file, repository or exclude file; getSelectedPaths chooses its suffix from
 * the kind.
 */
package com.gartetro.svn.tool.model;

public enum TargetOutputType {
	DUMP_FILE, REPOSITORY, EXCLUDE_FILE
}
