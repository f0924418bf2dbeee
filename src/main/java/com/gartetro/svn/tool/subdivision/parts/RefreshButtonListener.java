/*
 * Refreshes the split view's tree under a busy cursor. A busy flag kept in the view, together with
 * the disabled button, stops a second refresh from starting while one runs.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/** Refreshes the tree; the button stays disabled meanwhile. */
class RefreshButtonListener extends SelectionAdapter {
    private final ViewSplitPartNew view;

    RefreshButtonListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (ViewSplitPartNew.isBusy(this.view)) {
            return;
        }
        Button button = ViewSplitPartNew.accessRefreshButton(this.view);
        ViewSplitPartNew.setBusy(this.view, true);
        button.setEnabled(false);
        try {
            BusyIndicator.showWhile(button.getDisplay(), () -> ViewSplitPartNew.accessTreeViewer(this.view).refresh());
        } finally {
            button.setEnabled(true);
            ViewSplitPartNew.setBusy(this.view, false);
        }
    }
}
