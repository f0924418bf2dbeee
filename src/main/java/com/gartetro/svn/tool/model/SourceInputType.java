/*
 * Where a source comes from: local repository, URL, dump file, built-in test repository or
 * diagnostics report.
 */
package com.gartetro.svn.tool.model;

public enum SourceInputType {
	REPO_FILE_SYSTEM_LOCATION, SVN_URL, DUMP_FILE_SYSTEM_LOCATION, INTERNAL_TEST_REPO, DIAGNOSTICS_REPORT
}
