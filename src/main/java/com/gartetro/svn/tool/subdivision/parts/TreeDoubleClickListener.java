/*
 * On a double-click in the part's tree viewer, flips the expanded state of the first selected
 * element, so an expanded node collapses and a collapsed one expands.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

/** Expands or collapses the double-clicked node. */
class TreeDoubleClickListener implements IDoubleClickListener {
    private final ViewSplitPartNew view;

    TreeDoubleClickListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void doubleClick(DoubleClickEvent event) {
        Object node = ((IStructuredSelection) event.getSelection()).getFirstElement();
        // An empty selection yields null, and the click is then ignored.
        if (node != null) {
            TreeViewer viewer = ViewSplitPartNew.accessTreeViewer(this.view);
            viewer.setExpandedState(node, !viewer.getExpandedState(node));
        }
    }
}
