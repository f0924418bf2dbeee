/*
 * Text cell editing for one side's detail column. The cell opens only when the node's side equals
 * this side, and a committed edit is written to the model before the row is redrawn.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/** Edits the detail text of a node on one side; only nodes given to that side have one. */
class RepoSideDetailEditingSupport extends EditingSupport {
    private final ProjectModel model;
    private final int side;
    private final TextCellEditor editor;

    RepoSideDetailEditingSupport(ColumnViewer viewer, ProjectModel model, int side) {
        super(viewer);
        this.model = model;
        this.side = side;
        // One editor, built on the viewer's control, serves every row.
        this.editor = new TextCellEditor((Composite) viewer.getControl());
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return this.editor;
    }

    @Override
    protected boolean canEdit(Object element) {
        return this.model.getSide((SvnNode) element) == this.side;
    }

    @Override
    protected Object getValue(Object element) {
        String detail = this.model.getDetail((SvnNode) element, this.side);
        // A missing detail shows as an empty string, since the text cell editor accepts only
        // strings.
        return detail == null ? "" : detail;
    }

    @Override
    protected void setValue(Object element, Object value) {
        this.model.setDetail((SvnNode) element, this.side, (String) value);
        // A null property list updates the whole row.
        getViewer().update(element, null);
    }
}
