/*
 * Tree selection requests: clear the user's selections, or select every root-level item of
 * repository 1 or 2.
 */
package com.gartetro.svn.tool.model;

public enum NodeSelectionEvent {
	DESELECT_ALL_USER_SELECTIONS, SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_1, SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_2
}
