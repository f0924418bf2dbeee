/*
 * A column label that shows a node's revision number as text, with the folder or file icon from
 * the shared image registry.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/** The node's last-changed revision beside its kind icon. */
class PrimaryIconLabelProvider extends ColumnLabelProvider {
    private final ImageRegistry imageRegistry;

    PrimaryIconLabelProvider(ImageRegistry imageRegistry) {
        this.imageRegistry = imageRegistry;
    }

    @Override
    public String getText(Object element) {
        // The long is printed in decimal without grouping, so revision 1234 reads "1234".
        return Long.toString(((SvnNode) element).getRevision());
    }

    @Override
    public Image getImage(Object element) {
        return NodeTreeLabelProvider.kindIcon(this.imageRegistry, (SvnNode) element);
    }
}
