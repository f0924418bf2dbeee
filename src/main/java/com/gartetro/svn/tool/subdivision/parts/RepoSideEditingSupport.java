/*
 * A check box column for one side; getValue shows whether a node sits on this side. setValue runs
 * assign over the node's subtree under the progress service's busy cursor, then marks the part
 * dirty and refreshes the whole tree. If the work fails or is interrupted, the failure is logged
 * and an error recovery dialog opens, built from the collaborators the constructor received.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.RepoSource;
import com.gartetro.svn.tool.model.SvnNode;
import com.gartetro.svn.tool.subdivision.ErrorRecoveryDialog;
import com.gartetro.svn.tool.subdivision.NodeHandler;
import com.gartetro.svn.tool.subdivision.RecoveryOptions;
import com.gartetro.svn.tool.subdivision.RepoOperationHandler;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/** A check box per node: checked gives the node and everything below it to this side. */
class RepoSideEditingSupport extends EditingSupport {
    private static final Logger LOG = Logger.getLogger(RepoSideEditingSupport.class);
    private final Shell shell;
    private final ProjectModel model;
    private final int side;
    private final MDirtyable dirtyable;
    private final UISynchronize uiSync;
    private final ISvnToolService svnToolService;
    private final RepoOperationHandler handler;
    private final NodeHandler nodeHandler;
    private final RepoSource repoSource;
    private final IProgressService progressService;
    private final CheckboxCellEditor editor;

    RepoSideEditingSupport(Shell shell, ColumnViewer viewer, ProjectModel model, int side, MDirtyable dirtyable, UISynchronize uiSync,
            ISvnToolService svnToolService, RepoOperationHandler handler, NodeHandler nodeHandler, RepoSource repoSource, IProgressService progressService) {
        super(viewer);
        this.shell = shell;
        this.model = model;
        this.side = side;
        this.dirtyable = dirtyable;
        this.uiSync = uiSync;
        this.svnToolService = svnToolService;
        this.handler = handler;
        this.nodeHandler = nodeHandler;
        this.repoSource = repoSource;
        this.progressService = progressService;
        // One check box editor, built on the viewer's control, is shared by all rows.
        this.editor = new CheckboxCellEditor((Composite) viewer.getControl());
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return this.editor;
    }

    @Override
    protected boolean canEdit(Object element) {
        return element instanceof SvnNode;
    }

    @Override
    protected Object getValue(Object element) {
        return this.model.getSide((SvnNode) element) == this.side;
    }

    @Override
    protected void setValue(Object element, Object value) {
        SvnNode node = (SvnNode) element;
        // The check box editor's value is a Boolean.
        boolean checked = (Boolean) value;
        try {
            // busyCursorWhile runs the work on a non-UI thread while the caller waits, and shows a
            // progress dialog if it takes long. Exceptions thrown by assign come back wrapped in
            // InvocationTargetException.
            this.progressService.busyCursorWhile(monitor -> assign(this.model, node, this.side, checked));
            this.dirtyable.setDirty(true);
            // A full refresh is needed because assign changes descendants too, and other columns
            // depend on them, such as the bold name and the subtree sides.
            getViewer().refresh();
        } catch (InvocationTargetException | InterruptedException e) {
            LOG.error("Could not change the side of " + node.getPath(), e);
            new ErrorRecoveryDialog(this.shell, new RecoveryOptions(this.shell, this.uiSync, this.svnToolService, this.handler, this.nodeHandler,
                    this.repoSource, true, this.repoSource.getRepository(), true, true, true)).open();
        }
    }

    /** Gives the node and its descendants to the side, or takes them from it. */
    static void assign(ProjectModel model, SvnNode node, int side, boolean checked) {
        if (checked) {
            // Checking overrides another side: a node on side 2 that is checked in the side 1
            // column moves to side 1.
            model.setSide(node, side);
        } else if (model.getSide(node) == side) {
            // Unchecking clears only nodes on this side. With a parent on side 1 and a child on
            // side 2, unchecking side 1 on the parent leaves the child on side 2.
            model.setSide(node, 0);
        }
        for (SvnNode child : node.getChildren()) {
            assign(model, child, side, checked);
        }
    }
}
