/*
 * Orders tree siblings: category 0 for directories and 1 for files decides first. Names then
 * compare with the case-insensitive comparator given to the superclass, so folder "b" comes before
 * file "A.txt", and "alpha" comes before "Beta".
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SvnNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/** Sorts directories before files, then by name ignoring case. */
class NodeViewerComparator extends ViewerComparator {

    NodeViewerComparator(ViewSplitPartNew view) {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    @Override
    public int category(Object element) {
        return ((SvnNode) element).isDirectory() ? 0 : 1;
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        int byKind = category(e1) - category(e2);
        return byKind != 0 ? byKind : getComparator().compare(((SvnNode) e1).getName(), ((SvnNode) e2).getName());
    }
}
