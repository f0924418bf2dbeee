package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/** Highlights the search field while its text is not yet searched. */
class SearchModifyListener implements ModifyListener {
    private final ViewSplitPartNew view;

    SearchModifyListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        ViewSplitPartNew.applySearchHighlight(this.view, true);
    }
}
