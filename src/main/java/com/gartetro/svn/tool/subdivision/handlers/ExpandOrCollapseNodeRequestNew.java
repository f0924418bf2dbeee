package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.model.SvnNode;

/** Asks the split view to expand or collapse one node. */
public class ExpandOrCollapseNodeRequestNew {

	private final SvnNode node;

	private final boolean expand;

	public ExpandOrCollapseNodeRequestNew(SvnNode node, boolean expand) {
		this.node = node;
		this.expand = expand;
	}

	public SvnNode getNode() {
		return node;
	}

	public boolean isExpand() {
		return expand;
	}
}
