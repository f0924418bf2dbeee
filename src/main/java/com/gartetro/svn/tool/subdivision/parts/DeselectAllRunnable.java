/*
 * Sets the side of each node the model reports as assigned back to 0, marks the part dirty and
 * refreshes the tree. Any runtime failure goes to the view's error reporting instead of escaping
 * run.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

/** Takes every node off its side. */
class DeselectAllRunnable implements Runnable {
    private final ViewSplitPartNew view;

    DeselectAllRunnable(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            ProjectModel model = ViewSplitPartNew.accessProjectModel(this.view);
            for (SvnNode node : model.getAssignedNodes()) {
                model.setSide(node, 0);
            }
            this.view.dirtyable.setDirty(true);
            ViewSplitPartNew.accessTreeViewer(this.view).refresh();
        } catch (RuntimeException e) {
            ViewSplitPartNew.reportError(this.view, e);
        }
    }
}
