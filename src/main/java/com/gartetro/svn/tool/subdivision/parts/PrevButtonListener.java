/*
 * Steps back in the split view's selection history and selects that node in the tree. Nothing
 * happens when there is no earlier entry.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SelectionState;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Selects the node chosen before the current one. */
class PrevButtonListener extends SelectionAdapter {
    private final ViewSplitPartNew view;

    PrevButtonListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        SelectionState<?> state = ViewSplitPartNew.accessSelectionState(this.view);
        if (state.canGoBack()) {
            // The true flag reveals the node, expanding and scrolling the tree so it is visible.
            ViewSplitPartNew.accessTreeViewer(this.view).setSelection(new StructuredSelection(state.back()), true);
        }
    }
}
