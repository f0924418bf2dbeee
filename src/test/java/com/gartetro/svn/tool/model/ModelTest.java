/*
 * Unit tests of the model classes against a temporary folder. They cover an existing output path
 * making a model invalid, side assignments carried by path across a tree reload and written to the
 * project properties file, and the back and forward history of SelectionState.
 */
package com.gartetro.svn.tool.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void invalidWhileAnOutputPathExists() throws Exception {
		ProjectModel model = new ProjectModel(SourceInputType.SVN_URL, "file:///repo");
		model.setProjectName("p");
		model.setProjectLocation(tmp.getRoot().getPath());
		// For project "p", the two paths are p_1.dump and p_2.dump directly in the project
		// location, and creating only the second already makes the model invalid.
		String[] paths = model.getSelectedPaths();
		assertArrayEquals(new String[] { new File(tmp.getRoot(), "p_1.dump").getPath(),
				new File(tmp.getRoot(), "p_2.dump").getPath() }, paths);
		assertFalse(model.isInvalid());
		assertTrue(new File(paths[1]).createNewFile());
		assertTrue(model.isInvalid());

		OperationModel single = new OperationModel(OperationType.EXTRACT_FROM_REPO, SourceInputType.SVN_URL, "x");
		single.setProjectName("q");
		single.setProjectLocation(tmp.getRoot().getPath());
		single.setOutputType(TargetOutputType.REPOSITORY);
		assertFalse(single.isInvalid());
		// With REPOSITORY output the conflicting path is a directory named after the project, here
		// "q", directly in the location.
		assertTrue(new File(tmp.getRoot(), "q").mkdir());
		assertTrue(single.isInvalid());
	}

	@Test
	public void sidesSurviveReloadAndAreSaved() throws Exception {
		ProjectModel model = new ProjectModel(SourceInputType.SVN_URL, "file:///repo");
		model.setProjectName("p");
		model.setProjectLocation(new File(tmp.getRoot(), "sub").getPath());
		ProjectTree tree = new ProjectTree();
		// The side is set on a node of one tree and read back from an equal-path node of a second
		// tree, so after initialize the assignment is matched by the path "a/b", not by node
		// identity.
		model.setSide(tree.addPath("a/b", true, 1), 2);
		ProjectTree reloaded = new ProjectTree();
		SvnNode again = reloaded.addPath("a/b", true, 1);
		model.initialize(new SvnToolService() {
			@Override
			public ProjectTree getProjectTree() {
				return reloaded;
			}
		});
		assertEquals(2, model.getSide(again));
		assertEquals(List.of(again), model.getAssignedNodes());
		model.save();
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(model.getProjectFile())) {
			saved.load(in);
		}
		// Each side is saved under "side." plus the node path, next to the source URL under
		// "source".
		assertEquals("2", saved.getProperty("side.a/b"));
		assertEquals("file:///repo", saved.getProperty("source"));
	}

	@Test
	public void selectionHistoryAtBothEnds() {
		SelectionState<String> state = new SelectionState<>();
		assertFalse(state.canGoBack());
		assertFalse(state.canGoForward());
		assertNull(state.current());
		state.add("a");
		state.add("b");
		// The repeated "b" is stored once, since two steps back from "c" reach "b" and then "a".
		state.add("b");
		state.add("c");
		assertFalse(state.canGoForward());
		assertEquals("b", state.back());
		assertEquals("a", state.back());
		assertFalse(state.canGoBack());
		// Going back at the start stays on "a" instead of failing.
		assertEquals("a", state.back());
		assertTrue(state.canGoForward());
		assertEquals("b", state.forward());
		// Adding after going back drops the forward entries: from "b", adding "d" leaves no
		// forward step, and back returns to "b".
		state.add("d");
		assertFalse(state.canGoForward());
		assertEquals("b", state.back());
	}
}
