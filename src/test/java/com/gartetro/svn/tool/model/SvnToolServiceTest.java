/*
 * Integration tests of SvnToolService against a real repository built once per class with the
 * svnadmin and svn command-line tools, which must be runnable. They cover repository URL checks,
 * dump validation, loading from the repository and from its dump into the same tree, load
 * failures, and the test-repository and diagnostics loaders. Each test gets a fresh service and
 * report list, while the repository, its dump and its URL are shared statics.
 */
package com.gartetro.svn.tool.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;

public class SvnToolServiceTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set once in createRepository and read by every test.
	 */
	private static File repo;

	private static File dump;

	private static String url;

	private final SvnToolService service = new SvnToolService();

	/**
	 * Collects the message of every listener callback; only its being non-empty is checked.
	 */
	private final List<String> reports = new ArrayList<>();

	private final OperationListener listener = new OperationListener() {
		public void onMessage(String message) {
			reports.add(message);
		}

		public void onProgress(ProgressEvent event) {
			reports.add(event.getMessage());
		}

		public void onResult(ResultEvent event) {
			reports.add(event.getMessage());
		}

		public void onError(ErrorEvent event) {
			reports.add(event.getMessage());
		}

		public void onCompletion(CompletionEvent event) {
			reports.add(event.getMessage());
		}
	};

	@BeforeClass
	public static void createRepository() throws Exception {
		repo = new File(tmp.getRoot(), "repo");
		run(null, "svnadmin", "create", repo.getPath());
		url = PathUtils.toFileUrl(repo.getPath());
		run(null, "svn", "mkdir", "--parents", "-m", "layout", url + "/trunk/src/Main", url + "/branches");
		run(null, "svn", "copy", "-m", "branch", url + "/trunk", url + "/branches/b1");
		run(null, "svn", "delete", "-m", "gone", url + "/branches/b1/src/Main");
		run(null, "svn", "mkdir", "-m", "more", url + "/trunk/src/Other");
		File readme = tmp.newFile("README.txt");
		run(null, "svn", "import", "-m", "file", readme.getPath(), url + "/trunk/README.txt");
		run(null, "svn", "copy", "--parents", "-m", "tag of an older revision", url + "/branches/b1@2", url + "/tags/t1");
		dump = new File(tmp.getRoot(), "repo.dump");
		run(dump, "svnadmin", "dump", "-q", repo.getPath());
	}

	/**
	 * Standard error goes to the test console, and standard output goes to the given file or is
	 * discarded; waitFor blocks, and any non-zero exit fails the test.
	 */
	private static void run(File output, String... command) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT)
				.redirectOutput(output != null ? ProcessBuilder.Redirect.to(output) : ProcessBuilder.Redirect.DISCARD);
		assertEquals(0, builder.start().waitFor());
	}

	@Test
	public void checkRepositoryTellsRootInsideAndNone() throws Exception {
		// The URL with a trailing slash counts as the root, and the second value is the root URL
		// without the slash; a path inside gives false with that same root.
		ValuePair<Boolean, String> root = service.checkRepository(url + "/");
		assertTrue(root.getFirst());
		assertEquals(url, root.getSecond());
		ValuePair<Boolean, String> inside = service.checkRepository(url + "/trunk/src");
		assertFalse(inside.getFirst());
		assertEquals(url, inside.getSecond());
		try {
			// A plain folder that holds no repository must raise SourceException with a cause
			// attached.
			service.checkRepository(PathUtils.toFileUrl(tmp.getRoot().getPath()));
			fail();
		} catch (SourceException e) {
			assertNotNull(e.getCause());
		}
	}

	@Test
	public void validateDumpFile() throws Exception {
		// Null marks a valid dump and non-null a rejected file, while a missing file throws
		// FileNotFoundException instead of returning.
		assertNull(service.validateDumpFile(dump.getPath()));
		File other = tmp.newFile("other.txt");
		Files.writeString(other.toPath(), "not a dump\n");
		assertNotNull(service.validateDumpFile(other.getPath()));
		try {
			service.validateDumpFile(new File(tmp.getRoot(), "missing.dump").getPath());
			fail();
		} catch (FileNotFoundException e) {
			// expected
		}
	}

	@Test
	public void loadRepositoryAndDumpGiveSameTree() throws Exception {
		service.load(repo.toPath(), tmp.getRoot(), listener, 0);
		assertTree(service.getProjectTree());
		assertFalse(reports.isEmpty());
		service.loadDump(dump.getPath(), tmp.getRoot(), listener, 0);
		assertTree(service.getProjectTree());
		service.clear();
		assertNull(service.getProjectTree());
	}

	/**
	 * The twelve nodes are trunk, src, Main, Other and README.txt under trunk; branches, b1 and
	 * src; and tags, t1, src and Main. Each directory's revision is the latest change below it:
	 * trunk is 5 from the import, trunk/src is 4 from Other, and b1/src is 3 from the delete.
	 */
	private static void assertTree(ProjectTree tree) {
		assertEquals(12, tree.size());
		assertTrue(tree.find("trunk/src/Main").isDirectory());
		assertFalse(tree.find("trunk/README.txt").isDirectory());
		assertEquals(5, tree.find("trunk").getRevision());
		assertEquals(4, tree.find("trunk/src").getRevision());
		assertEquals(1, tree.find("trunk/src/Main").getRevision());
		assertEquals(3, tree.find("branches/b1/src").getRevision());
		assertNull(tree.find("branches/b1/src/Main"));
		assertTrue(tree.find("tags/t1/src/Main").isDirectory());
		assertEquals(3, tree.getRoots().size());
		// "SR" finds three nodes, the three src directories, so matching ignores case and uses
		// names, since matching full paths would also catch Main and Other below src.
		List<SvnNode> found = tree.findNodes("SR");
		assertEquals(3, found.size());
		assertEquals("branches/b1/src", found.get(0).getPath());
		assertEquals(found.get(1), SvnNode.findByNumber(found.get(1).getNumber()));
	}

	@Test
	public void loadDumpFailures() throws Exception {
		File other = tmp.newFile("plain.txt");
		try {
			service.loadDump(other.getPath(), tmp.getRoot(), listener, 0);
			fail();
		} catch (DumpFileException e) {
			// expected
		}
		try {
			service.loadDump(new File(tmp.getRoot(), "none.dump").getPath(), tmp.getRoot(), listener, 0);
			fail();
		} catch (SourceException e) {
			assertTrue(e.getCause() instanceof FileNotFoundException);
		}
	}

	@Test
	public void testRepositoryAndDiagnostics() throws Exception {
		// The test repository is created under the temporary root, and loadDiagnostics on the dump
		// then replaces it with the twelve-node tree.
		service.loadTestRepository(tmp.getRoot().getPath());
		assertNotNull(service.getProjectTree().find("project/trunk/README.txt"));
		service.loadDiagnostics(dump.getPath());
		assertEquals(12, service.getProjectTree().size());
	}
}
