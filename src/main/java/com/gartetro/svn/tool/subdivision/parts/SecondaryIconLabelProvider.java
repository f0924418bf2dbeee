/*
 * For a directory node, shows the size of its getChildren list with the "folder" icon; for a file,
 * an empty string and no image. The count is read on every call.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/** The number of entries directly inside a directory; nothing for files. */
class SecondaryIconLabelProvider extends ColumnLabelProvider {
    private final ImageRegistry imageRegistry;

    SecondaryIconLabelProvider(ImageRegistry imageRegistry) {
        this.imageRegistry = imageRegistry;
    }

    @Override
    public String getText(Object element) {
        SvnNode node = (SvnNode) element;
        // A directory holding two files and one subdirectory shows "3", and an empty one shows
        // "0".
        return node.isDirectory() ? Integer.toString(node.getChildren().size()) : "";
    }

    @Override
    public Image getImage(Object element) {
        return ((SvnNode) element).isDirectory() ? NodeTreeLabelProvider.icon(this.imageRegistry, "folder") : null;
    }
}
