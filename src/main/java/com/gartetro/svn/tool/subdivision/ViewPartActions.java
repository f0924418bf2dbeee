package com.gartetro.svn.tool.subdivision;

/** Tree actions a view part offers to the command handlers. */
public interface ViewPartActions {

	void expandLevel();

	void collapseAll();

	void revealSelection();
}
