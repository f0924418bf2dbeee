/*
 * Builds a ProjectTree from a Subversion source and keeps the last one for getProjectTree.
 * Repository URLs and local repositories are listed recursively at HEAD through a client made on
 * first use. An export copies the files to disk and walks them. A dump file is first loaded with
 * svnadmin into a new temporary repository, which is then listed like any file URL. Each load
 * clears the previous tree and the SvnNode registry before it builds a new tree, stores the new
 * tree only after every path is added, and then sends a result and a completion to the listener.
 * Test and diagnostics loads report to the log.
 */
package com.gartetro.svn.tool.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.tigris.subversion.svnclientadapter.ISVNClientAdapter;
import org.tigris.subversion.svnclientadapter.ISVNDirEntry;
import org.tigris.subversion.svnclientadapter.ISVNInfo;
import org.tigris.subversion.svnclientadapter.SVNClientAdapterFactory;
import org.tigris.subversion.svnclientadapter.SVNClientException;
import org.tigris.subversion.svnclientadapter.SVNNodeKind;
import org.tigris.subversion.svnclientadapter.SVNRevision;
import org.tigris.subversion.svnclientadapter.SVNUrl;
import org.tigris.subversion.svnclientadapter.commandline.CmdLineClientAdapterFactory;

import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;

/** Reads repositories (svnClientAdapter's command line client) and dump files into a ProjectTree. */
public class SvnToolService implements ISvnToolService {

	private static final Logger logger = Logger.getLogger(SvnToolService.class);

	/**
	 * validateDumpFile accepts a file whose first line starts with this header.
	 */
	private static final String DUMP_HEADER = "SVN-fs-dump-format-version";

	/** Reports of loads nobody watches go to the log. */
	private static final OperationListener LOG_LISTENER = new OperationListener() {
		public void onMessage(String message) {
			logger.info(message);
		}

		public void onProgress(ProgressEvent event) {
			logger.debug(event.getMessage() + " (" + event.getDone() + "/" + event.getTotal() + ")");
		}

		public void onResult(ResultEvent event) {
			logger.info(event.getMessage());
		}

		public void onError(ErrorEvent event) {
			logger.error(event.getMessage(), event.getCause());
		}

		public void onCompletion(CompletionEvent event) {
			logger.info(event.getMessage());
		}
	};

	private ISVNClientAdapter client;

	/**
	 * Because the field is volatile, a thread reading getProjectTree sees the last tree a load
	 * wrote.
	 */
	private volatile ProjectTree tree;

	private synchronized ISVNClientAdapter client() throws SVNClientException {
		if (client == null) {
			try {
				// A failed setup is only logged; createSVNClient below still decides whether a
				// client can be made.
				CmdLineClientAdapterFactory.setup();
			} catch (SVNClientException e) {
				logger.debug("Command line client not set up: " + e.getMessage());
			}
			client = SVNClientAdapterFactory.createSVNClient(CmdLineClientAdapterFactory.COMMANDLINE_CLIENT);
			// A null client becomes an exception, so callers of client() never receive null.
			if (client == null) {
				throw new SVNClientException("No Subversion command line client could be created");
			}
		}
		return client;
	}

	@Override
	public ValuePair<Boolean, String> checkRepository(String url) throws SourceException {
		try {
			SVNUrl svnUrl = new SVNUrl(url);
			// The info of any URL inside a repository names that repository's root.
			String root = client().getInfo(svnUrl).getRepository().toString();
			return new ValuePair<>(stripSlash(svnUrl.toString()).equals(stripSlash(root)), root);
		} catch (SVNClientException | IOException e) {
			throw new SourceException("No Subversion repository at " + url, e);
		}
	}

	private static String stripSlash(String url) {
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	@Override
	public void load(Path repository, File destination, OperationListener listener, long ticket) throws SourceException {
		load(PathUtils.toFileUrl(repository.toString()), destination, listener, ticket);
	}

	@Override
	public void load(String url, File destination, OperationListener listener, long ticket) throws SourceException {
		listener.onMessage("Listing the repository " + url);
		try {
			// The true argument makes the listing recursive, so entries hold paths relative to url
			// at every depth.
			ISVNDirEntry[] entries = client().getList(new SVNUrl(url), SVNRevision.HEAD, true);
			// Once newTree has run, getProjectTree returns null until this load ends, and a
			// failure below leaves it null.
			ProjectTree loaded = newTree();
			for (int i = 0; i < entries.length; i++) {
				ISVNDirEntry entry = entries[i];
				// addPath creates any missing parent folders. Each node keeps the revision in
				// which its entry last changed.
				loaded.addPath(entry.getPath(), entry.getNodeKind() == SVNNodeKind.DIR,
						entry.getLastChangedRevision().getNumber());
				// Progress is sent for every 100th entry and for the last one. With 250 entries,
				// the reports say 1, 101, 201 and 250. An empty listing sends no progress but
				// still completes.
				if (i % 100 == 0 || i == entries.length - 1) {
					listener.onProgress(new ProgressEvent(entry.getPath(), i + 1, entries.length));
				}
			}
			loaded(loaded, url, listener);
		} catch (SVNClientException | IOException e) {
			throw new SourceException("Cannot read the repository at " + url, e);
		}
	}

	@Override
	public void export(String url, File destination, OperationListener listener, long ticket) throws SourceException {
		try {
			SVNUrl svnUrl = new SVNUrl(url);
			// The info revision is passed to the export, and every node of the tree is stamped
			// with it.
			ISVNInfo info = client().getInfo(svnUrl);
			// The export goes into a folder named after the URL's last segment, inside
			// destination.
			Path target = new File(destination, svnUrl.getLastPathSegment()).toPath();
			listener.onMessage("Exporting " + url + " to " + target);
			client().doExport(svnUrl, target.toFile(), info.getRevision(), true);
			ProjectTree loaded = newTree();
			// Walking in try-with-resources closes the directory stream. skip(1) drops the target
			// folder itself, and sorting gives a fixed order of roots and children.
			try (Stream<Path> files = Files.walk(target)) {
				// relativize yields platform separators; ProjectTree turns backslashes into
				// slashes.
				for (Path file : (Iterable<Path>) files.skip(1).sorted()::iterator) {
					loaded.addPath(target.relativize(file).toString(), Files.isDirectory(file),
							info.getRevision().getNumber());
				}
			}
			loaded(loaded, url, listener);
		} catch (SVNClientException | IOException e) {
			throw new SourceException("Cannot export the repository at " + url, e);
		}
	}

	@Override
	public void loadDump(String dumpFile, File destination, OperationListener listener, long ticket) throws SourceException, DumpFileException {
		listener.onMessage("Loading the dump file " + dumpFile + " into a new repository");
		try {
			// The header is checked before svnadmin runs; a DumpFileException is not caught here
			// and reaches the caller.
			String invalid = validateDumpFile(dumpFile);
			if (invalid != null) {
				throw new DumpFileException(invalid);
			}
			// the dump is loaded into a repository of its own, so that copies take what their source held then
			File repository = (destination != null ? Files.createTempDirectory(destination.toPath(), "dump")
					: Files.createTempDirectory("dump")).toFile();
			// run throws a SourceException on a non-zero exit, and that exception passes the
			// catches below unchanged.
			run("svnadmin", "create", repository.getPath());
			run("svnadmin", "load", "-q", "-F", dumpFile, repository.getPath());
			load(PathUtils.toFileUrl(repository.getPath()), destination, listener, ticket);
		} catch (FileNotFoundException e) {
			throw new SourceException("Dump file not found: " + dumpFile, e);
		} catch (IOException e) {
			throw new SourceException("Cannot read the dump file " + dumpFile, e);
		}
	}

	@Override
	public void loadTestRepository(String source) throws SourceException {
		try {
			// The test repository is placed under source when that is an existing folder,
			// otherwise under the system temporary folder.
			Path base = source != null && Files.isDirectory(Paths.get(source))
					? Files.createTempDirectory(Paths.get(source), "testrepo")
					: Files.createTempDirectory("testrepo");
			File repository = base.resolve("repository").toFile();
			run("svnadmin", "create", repository.getPath());
			String url = PathUtils.toFileUrl(repository.getPath());
			// With --parents, this one commit creates the whole folder layout, intermediate
			// folders included.
			run("svn", "mkdir", "--parents", "-m", "Test layout", url + "/project/trunk/src", url + "/project/branches",
					url + "/project/tags", url + "/other/trunk");
			File readme = base.resolve("README.txt").toFile();
			Files.writeString(readme.toPath(), "Test repository of the Subversion tool\n");
			run("svn", "import", "-m", "Readme", readme.getPath(), url + "/project/trunk/README.txt");
			load(url, base.toFile(), LOG_LISTENER, 0);
		} catch (IOException e) {
			throw new SourceException("Cannot create the test repository", e);
		}
	}

	/**
	 * Stderr is merged into stdout, and all output is read before waitFor, so the process cannot
	 * stall on a full pipe. A non-zero exit becomes a SourceException holding the first two
	 * command words and the output, so every command needs at least two words.
	 */
	private static void run(String... command) throws SourceException {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (process.waitFor() != 0) {
				throw new SourceException(command[0] + " " + command[1] + " failed: " + output.trim());
			}
		} catch (IOException e) {
			throw new SourceException("Cannot run " + command[0], e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching InterruptedException cleared.
			Thread.currentThread().interrupt();
			throw new SourceException("Interrupted while running " + command[0], e);
		}
	}

	@Override
	public void loadDiagnostics(String source) throws SourceException {
		File file = new File(source);
		try {
			// An existing file is read as a dump and an existing folder as a local repository;
			// anything else is taken as a URL.
			if (file.isFile()) {
				loadDump(source, null, LOG_LISTENER, 0);
			} else {
				load(file.isDirectory() ? PathUtils.toFileUrl(source) : source, null, LOG_LISTENER, 0);
			}
		} catch (DumpFileException e) {
			throw new SourceException(e.getMessage(), e);
		}
		// Every name contains the empty string, so this returns every node of the tree just
		// loaded.
		List<SvnNode> all = tree.findNodes("");
		long folders = all.stream().filter(SvnNode::isDirectory).count();
		// The newest revision among all nodes, or 0 for an empty tree; files are counted as all
		// nodes minus folders.
		long revision = all.stream().mapToLong(SvnNode::getRevision).max().orElse(0);
		logger.info("Diagnostics of " + source + ": " + folders + " folders, " + (all.size() - folders)
				+ " files, last change in revision " + revision);
	}

	private ProjectTree newTree() {
		// Clearing also empties the SvnNode registry, so the nodes of the new tree are numbered
		// from 1.
		clear();
		return new ProjectTree();
	}

	private void loaded(ProjectTree loaded, String source, OperationListener listener) {
		// The tree is stored before the callbacks, so a listener that calls getProjectTree already
		// sees it.
		tree = loaded;
		logger.info(loaded.size() + " paths loaded from " + source);
		listener.onResult(new ResultEvent(loaded.size() + " paths read from " + source));
		listener.onCompletion(new CompletionEvent("Loading of " + source + " finished"));
	}

	@Override
	public void clear() {
		tree = null;
		SvnNode.clearRegistry();
	}

	@Override
	public String validateDumpFile(String path) throws IOException {
		// ISO-8859-1 maps every byte to a character, so binary content cannot cause a decoding
		// error on the first line.
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(path), StandardCharsets.ISO_8859_1))) {
			String first = reader.readLine();
			// An empty file has no first line and gets the message.
			return first != null && first.startsWith(DUMP_HEADER) ? null : path + " is not a Subversion dump file";
		}
	}

	@Override
	public ProjectTree getProjectTree() {
		return tree;
	}
}
