/*
 * Assigns each root node of the service's project tree to one repository side as a monitored
 * operation, passing true to RepoSideEditingSupport.assign. It then marks the part dirty and
 * refreshes its tree viewer on the UI thread.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.NodeSelectionEvent;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/** Gives every root node, with everything below it, to repository 1 or 2. */
class RootLevelSelectionRunnable implements IRunnableWithProgress {
    private final ViewSplitPartNew view;
    private final NodeSelectionEvent event;

    RootLevelSelectionRunnable(ViewSplitPartNew view, NodeSelectionEvent event) {
        this.view = view;
        this.event = event;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InterruptedException {
        // Only the repo-1 root-level event gives side 1; any other event value gives 2.
        int side = this.event == NodeSelectionEvent.SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_1 ? 1 : 2;
        ProjectModel model = ViewSplitPartNew.accessProjectModel(this.view);
        List<SvnNode> roots = this.view.svnToolService.getProjectTree().getRoots();
        // One unit of work per root, so three roots make three units, each marked by worked(1) in
        // the loop.
        monitor.beginTask("Assigning the root nodes to repository " + side, roots.size());
        for (SvnNode root : roots) {
            // Checked before each root, so a cancel leaves earlier roots assigned and, by
            // throwing, skips the dirty flag and the refresh.
            if (monitor.isCanceled()) {
                throw new InterruptedException("Assignment cancelled");
            }
            RepoSideEditingSupport.assign(model, root, side, true);
            monitor.worked(1);
        }
        monitor.done();
        // Widget work is queued to the UI thread without waiting for it to run.
        this.view.uiSync.asyncExec(() -> {
            this.view.dirtyable.setDirty(true);
            ViewSplitPartNew.accessTreeViewer(this.view).refresh();
        });
    }
}
