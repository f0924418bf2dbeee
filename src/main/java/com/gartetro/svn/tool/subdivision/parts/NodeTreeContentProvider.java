package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ProjectTree;
import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.viewers.ITreeContentProvider;

/** The root nodes of a ProjectTree and the children of each node; nothing for any other input. */
class NodeTreeContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getElements(Object input) {
        return input instanceof ProjectTree ? ((ProjectTree) input).getRoots().toArray() : new Object[0];
    }

    @Override
    public Object[] getChildren(Object parent) {
        return ((SvnNode) parent).getChildren().toArray();
    }

    @Override
    public Object getParent(Object element) {
        return ((SvnNode) element).getParent();
    }

    @Override
    public boolean hasChildren(Object element) {
        return !((SvnNode) element).getChildren().isEmpty();
    }
}
