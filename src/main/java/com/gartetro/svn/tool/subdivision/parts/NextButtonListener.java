/*
 * Steps forward in the split view's selection history and selects that node in the tree. Nothing
 * happens when the history has no later entry.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SelectionState;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Selects the node chosen after the current one. */
class NextButtonListener extends SelectionAdapter {
    private final ViewSplitPartNew view;

    NextButtonListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        SelectionState<?> state = ViewSplitPartNew.accessSelectionState(this.view);
        if (state.canGoForward()) {
            // The true flag reveals the node, expanding and scrolling the tree to it.
            ViewSplitPartNew.accessTreeViewer(this.view).setSelection(new StructuredSelection(state.forward()), true);
        }
    }
}
