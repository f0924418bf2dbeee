package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The paths of a loaded repository as a tree. */
public class ProjectTree {

	private final List<SvnNode> roots = new ArrayList<>();

	private final Map<String, SvnNode> nodes = new HashMap<>();

	/** Adds a path (missing parents become directories) or returns the node already there. */
	public SvnNode addPath(String path, boolean directory, long revision) {
		String key = trim(path);
		SvnNode node = nodes.get(key);
		if (node == null) {
			int slash = key.lastIndexOf('/');
			SvnNode parent = slash < 0 ? null : addPath(key.substring(0, slash), true, revision);
			node = new SvnNode(key, directory, revision, parent);
			nodes.put(key, node);
			if (parent == null) {
				roots.add(node);
			}
		}
		return node;
	}

	public List<SvnNode> getRoots() {
		return roots;
	}

	/** All nodes whose name contains the text, ignoring case, depth first. */
	public List<SvnNode> findNodes(String text) {
		List<SvnNode> found = new ArrayList<>();
		collect(roots, text.toLowerCase(Locale.ROOT), found);
		return found;
	}

	private static void collect(List<SvnNode> list, String text, List<SvnNode> found) {
		for (SvnNode node : list) {
			if (node.getName().toLowerCase(Locale.ROOT).contains(text)) {
				found.add(node);
			}
			collect(node.getChildren(), text, found);
		}
	}

	public SvnNode find(String path) {
		return nodes.get(trim(path));
	}

	public int size() {
		return nodes.size();
	}

	private static String trim(String path) {
		String p = path.replace('\\', '/');
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}
}
