/*
 * Empties the tree selection, which the viewer reports to its selection listeners, and then turns
 * off the search highlight in the split view.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Clears the tree selection and the search highlight. */
class ClearButtonListener extends SelectionAdapter {
    private final ViewSplitPartNew view;

    ClearButtonListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ViewSplitPartNew.accessTreeViewer(this.view).setSelection(StructuredSelection.EMPTY);
        ViewSplitPartNew.applySearchHighlight(this.view, false);
    }
}
