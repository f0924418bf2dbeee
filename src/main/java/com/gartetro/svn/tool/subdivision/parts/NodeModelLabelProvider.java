/*
 * A column label whose text sums up the sides of a node's whole subtree, while its icon marks only
 * nodes that have a side of their own.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/** The sides the node and its descendants go to: "1", "2" or "1+2". */
class NodeModelLabelProvider extends ColumnLabelProvider {
    private final ImageRegistry imageRegistry;
    private final ProjectModel model;

    NodeModelLabelProvider(ImageRegistry imageRegistry, ProjectModel model) {
        this.imageRegistry = imageRegistry;
        this.model = model;
    }

    @Override
    public String getText(Object element) {
        int sides = sides((SvnNode) element);
        // 3 means both bits are set. A folder without a side whose children sit on sides 1 and 2
        // gives 1|2 = 3 and shows "1+2"; 0 shows an empty cell.
        return sides == 3 ? "1+2" : sides == 0 ? "" : Integer.toString(sides);
    }

    @Override
    public Image getImage(Object element) {
        return this.model.getSide((SvnNode) element) != 0 ? NodeTreeLabelProvider.icon(this.imageRegistry, "side") : null;
    }

    /** Bit 1 for side 1, bit 2 for side 2, over the node's subtree. */
    private int sides(SvnNode node) {
        int sides = this.model.getSide(node);
        for (SvnNode child : node.getChildren()) {
            // Walks the full subtree each time the cell text is asked for.
            sides |= sides(child);
        }
        return sides;
    }
}
