/*
 * Carries one expand-or-collapse request to the split view's tree. The request's flag picks
 * whether its node is expanded or collapsed at all levels. Runtime failures go to the view's error
 * reporting rather than out of run.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.TreeViewer;

/** Expands or collapses a node with everything below it. */
class ExpandOrCollapseRunnable implements Runnable {
    private final ViewSplitPartNew view;
    private final ExpandOrCollapseNodeRequestNew request;

    ExpandOrCollapseRunnable(ViewSplitPartNew view, ExpandOrCollapseNodeRequestNew request) {
        this.view = view;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            TreeViewer viewer = ViewSplitPartNew.accessTreeViewer(this.view);
            if (this.request.isExpand()) {
                // ALL_LEVELS reaches every descendant, not just the node's direct children.
                viewer.expandToLevel(this.request.getNode(), AbstractTreeViewer.ALL_LEVELS);
            } else {
                viewer.collapseToLevel(this.request.getNode(), AbstractTreeViewer.ALL_LEVELS);
            }
        } catch (RuntimeException e) {
            ViewSplitPartNew.reportError(this.view, e);
        }
    }
}
