/*
 * A column label for one side's detail text. The text shows for any node that has a detail. The
 * side icon appears only where the node's side equals this side, which is the same test the detail
 * editing support uses to allow editing.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/** The detail text of a node on one side, marked where it can be edited. */
class RepoSideDetailLabelProvider extends ColumnLabelProvider {
    private final ImageRegistry imageRegistry;
    private final ProjectModel model;
    private final int side;

    RepoSideDetailLabelProvider(ImageRegistry imageRegistry, ProjectModel model, int side) {
        this.imageRegistry = imageRegistry;
        this.model = model;
        this.side = side;
    }

    @Override
    public String getText(Object element) {
        String detail = this.model.getDetail((SvnNode) element, this.side);
        // A null detail from the model becomes an empty cell.
        return detail == null ? "" : detail;
    }

    @Override
    public Image getImage(Object element) {
        return this.model.getSide((SvnNode) element) == this.side ? NodeTreeLabelProvider.icon(this.imageRegistry, "side") : null;
    }
}
