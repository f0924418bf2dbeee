/*
 * The label provider for the tree's name column. It gives the display name as text, a folder or
 * file icon, a bold default font for nodes with a side, and the path as tool tip. Its static icon
 * helpers load images lazily into the shared image registry, and the other column providers reuse
 * them.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SvnNode;

import flatpack.ImageProvider;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** The node's name and kind; assigned nodes in bold; the full path as tool tip. */
class NodeTreeLabelProvider extends ColumnLabelProvider {
    private final ImageRegistry imageRegistry;
    private final FontRegistry fontRegistry;
    private final ProjectModel model;

    NodeTreeLabelProvider(ImageRegistry imageRegistry, FontRegistry fontRegistry, ProjectModel model, TreeViewer treeViewer) {
        this.imageRegistry = imageRegistry;
        this.fontRegistry = fontRegistry;
        this.model = model;
        // Tool tips from getToolTipText only appear once tool tip support is enabled on the
        // viewer.
        ColumnViewerToolTipSupport.enableFor(treeViewer);
    }

    @Override
    public String getText(Object element) {
        return ((SvnNode) element).getDisplayName();
    }

    @Override
    public Image getImage(Object element) {
        return kindIcon(this.imageRegistry, (SvnNode) element);
    }

    @Override
    public Font getFont(Object element) {
        // null keeps the viewer's normal font.
        return this.model.getSide((SvnNode) element) != 0 ? this.fontRegistry.getBold(JFaceResources.DEFAULT_FONT) : null;
    }

    @Override
    public String getToolTipText(Object element) {
        return ((SvnNode) element).getPath();
    }

    /** The registry's image of icons/NAME.png of this bundle, registered on first use. */
    static Image icon(ImageRegistry registry, String name) {
        // Each name is registered only once, so later calls reuse the same image; for example
        // "folder" maps to icons/folder.png.
        if (registry.getDescriptor(name) == null) {
            // getBundle returns null outside an OSGi framework, and the symbolic name passed on
            // then becomes null too.
            Bundle bundle = FrameworkUtil.getBundle(NodeTreeLabelProvider.class);
            registry.put(name, ImageProvider.getImageDescriptor(bundle == null ? null : bundle.getSymbolicName(), "icons/" + name + ".png"));
        }
        return registry.get(name);
    }

    static Image kindIcon(ImageRegistry registry, SvnNode node) {
        return icon(registry, node.isDirectory() ? "folder" : "file");
    }
}
