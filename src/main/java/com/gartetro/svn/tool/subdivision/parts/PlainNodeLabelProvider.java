/*
 * A column label that gives each node's path as plain text, with no icon.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/** The node's full repository path. */
class PlainNodeLabelProvider extends ColumnLabelProvider {

    @Override
    public String getText(Object element) {
        return ((SvnNode) element).getPath();
    }
}
