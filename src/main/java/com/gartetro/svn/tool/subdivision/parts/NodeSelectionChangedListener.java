/*
 * Passes the first selected node to the selection service each time the tree's selection changes.
 * An empty selection passes null, and a multiple selection passes only its first element.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/** Publishes the selected node through the view's selection service. */
class NodeSelectionChangedListener implements ISelectionChangedListener {
    private final ViewSplitPartNew view;

    NodeSelectionChangedListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        this.view.selectionService.setSelection(event.getStructuredSelection().getFirstElement());
    }
}
