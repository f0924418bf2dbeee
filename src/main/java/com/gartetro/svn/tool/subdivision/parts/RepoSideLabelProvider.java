/*
 * Labels one tree column by assigned side: a node whose side in the model equals this provider's
 * side gets "Repository N" and the "side" icon, and any other node gets an empty string and no
 * image. The model is asked on every call, so a viewer refresh is enough to show new assignments.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/** Marks the nodes given to one side. */
class RepoSideLabelProvider extends ColumnLabelProvider {
    private final ImageRegistry imageRegistry;
    private final ProjectModel model;
    private final int side;

    RepoSideLabelProvider(ImageRegistry imageRegistry, ProjectModel model, int side) {
        this.imageRegistry = imageRegistry;
        this.model = model;
        this.side = side;
    }

    @Override
    public String getText(Object element) {
        // Every element must be an SvnNode; for side 2, a node the model puts on side 2 reads
        // "Repository 2".
        return this.model.getSide((SvnNode) element) == this.side ? "Repository " + this.side : "";
    }

    @Override
    public Image getImage(Object element) {
        return this.model.getSide((SvnNode) element) == this.side ? NodeTreeLabelProvider.icon(this.imageRegistry, "side") : null;
    }
}
