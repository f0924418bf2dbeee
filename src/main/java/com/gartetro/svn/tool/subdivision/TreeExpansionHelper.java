package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Expanding a node whose only child has children opens that child too; collapsing a node
 * collapses its whole subtree, so that it opens one level at a time again.
 */
public final class TreeExpansionHelper {

	private TreeExpansionHelper() {
	}

	public static void install(TreeViewer viewer) {
		viewer.addTreeListener(new ITreeViewerListener() {
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				Object element = event.getElement();
				viewer.getControl().getDisplay().asyncExec(() -> expandOnlyChild(viewer, element));
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				Object element = event.getElement();
				viewer.getControl().getDisplay().asyncExec(() -> {
					if (!viewer.getControl().isDisposed()) {
						viewer.collapseToLevel(element, AbstractTreeViewer.ALL_LEVELS);
					}
				});
			}
		});
	}

	private static void expandOnlyChild(TreeViewer viewer, Object element) {
		if (viewer.getControl().isDisposed()) {
			return;
		}
		ITreeContentProvider provider = (ITreeContentProvider) viewer.getContentProvider();
		Object[] children = provider.getChildren(element);
		if (children.length == 1 && provider.hasChildren(children[0])) {
			viewer.setExpandedState(children[0], true);
		}
	}
}
