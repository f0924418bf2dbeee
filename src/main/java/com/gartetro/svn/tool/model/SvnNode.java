/*
 * A repository path linked to its parent and children, numbered in creation order through a static
 * registry so that findByNumber can map a number back to its node. Numbers start at 1 and equal
 * the registry size right after the node is added. clearRegistry empties the registry, so the
 * nodes made after it start again at 1.
 */
package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.List;

/** One path of a repository. Every node created gets the next number of the registry. */
public class SvnNode {

	private static final List<SvnNode> REGISTRY = new ArrayList<>();

	private final String path;

	private final boolean directory;

	private final long revision;

	private final SvnNode parent;

	private final List<SvnNode> children = new ArrayList<>();

	private final int number;

	public SvnNode(String path, boolean directory, long revision, SvnNode parent) {
		this.path = path;
		this.directory = directory;
		this.revision = revision;
		this.parent = parent;
		if (parent != null) {
			// The child joins its parent's list here, so a tree is built simply by constructing
			// nodes parent first.
			parent.children.add(this);
		}
		synchronized (REGISTRY) {
			REGISTRY.add(this);
			this.number = REGISTRY.size();
		}
	}

	public String getName() {
		// The name is the text after the last slash: "a/b/c" gives "c", and a path with no slash
		// gives the whole path.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public String getPath() {
		return path;
	}

	public boolean isDirectory() {
		return directory;
	}

	public long getRevision() {
		return revision;
	}

	public SvnNode getParent() {
		return parent;
	}

	public List<SvnNode> getChildren() {
		return children;
	}

	public int getNumber() {
		return number;
	}

	public String getDisplayName() {
		return getName();
	}

	public static SvnNode findByNumber(int number) {
		synchronized (REGISTRY) {
			// Numbers outside 1 to size, including 0, give null; after a clear, an old number may
			// name a newer node.
			return number > 0 && number <= REGISTRY.size() ? REGISTRY.get(number - 1) : null;
		}
	}

	public static void clearRegistry() {
		synchronized (REGISTRY) {
			REGISTRY.clear();
		}
	}
}
