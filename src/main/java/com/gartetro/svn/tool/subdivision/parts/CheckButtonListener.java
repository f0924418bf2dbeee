/*
 * Adds or removes a single filter on the split view's tree as the check button changes. The filter
 * reads the project model at filter time and asks whether a node, or anything below it, has a
 * side.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Checked: all nodes are shown; unchecked: only the assigned nodes and the folders leading to them. */
class CheckButtonListener extends SelectionAdapter {
    private final ViewSplitPartNew view;
    /**
     * A single instance is kept, so removeFilter takes away exactly the filter that addFilter
     * installed.
     */
    private final ViewerFilter assignedOnly = new ViewerFilter() {
        @Override
        public boolean select(Viewer viewer, Object parent, Object element) {
            return isAssigned(ViewSplitPartNew.accessProjectModel(view), (SvnNode) element);
        }
    };

    CheckButtonListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        TreeViewer viewer = ViewSplitPartNew.accessTreeViewer(this.view);
        if (ViewSplitPartNew.accessCheckButton(this.view).getSelection()) {
            viewer.removeFilter(this.assignedOnly);
        } else {
            viewer.addFilter(this.assignedOnly);
        }
    }

    private static boolean isAssigned(ProjectModel model, SvnNode node) {
        // Side 0 means unassigned, and the walk stops at the first assigned node. A folder with
        // one assigned file deep down stays visible, while a folder with none is hidden.
        if (model.getSide(node) != 0) {
            return true;
        }
        for (SvnNode child : node.getChildren()) {
            if (isAssigned(model, child)) {
                return true;
            }
        }
        return false;
    }
}
