/*
 * A column label that shows each node's number as text, with the same folder or file icon as the
 * name column, taken from the shared image registry.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/** The node's number, which the developer-mode search accepts. */
class ExtraIconLabelProvider extends ColumnLabelProvider {
    private final ImageRegistry imageRegistry;

    ExtraIconLabelProvider(ImageRegistry imageRegistry) {
        this.imageRegistry = imageRegistry;
    }

    @Override
    public String getText(Object element) {
        // The int is shown in decimal with no padding, so 7 reads "7".
        return Integer.toString(((SvnNode) element).getNumber());
    }

    @Override
    public Image getImage(Object element) {
        return NodeTreeLabelProvider.kindIcon(this.imageRegistry, (SvnNode) element);
    }
}
