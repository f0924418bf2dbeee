package com.gartetro.svn.tool.model;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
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

	private record Entry(boolean directory, long revision) {
	}

	private ISVNClientAdapter client;

	private volatile ProjectTree tree;

	private synchronized ISVNClientAdapter client() throws SVNClientException {
		if (client == null) {
			try {
				CmdLineClientAdapterFactory.setup();
			} catch (SVNClientException e) {
				logger.debug("Command line client already set up: " + e.getMessage());
			}
			client = SVNClientAdapterFactory.createSVNClient(CmdLineClientAdapterFactory.COMMANDLINE_CLIENT);
		}
		return client;
	}

	@Override
	public ValuePair<Boolean, String> checkRepository(String url) throws SourceException {
		try {
			SVNUrl svnUrl = new SVNUrl(url);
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
			ISVNDirEntry[] entries = client().getList(new SVNUrl(url), SVNRevision.HEAD, true);
			ProjectTree loaded = newTree();
			for (int i = 0; i < entries.length; i++) {
				ISVNDirEntry entry = entries[i];
				loaded.addPath(entry.getPath(), entry.getNodeKind() == SVNNodeKind.DIR,
						entry.getLastChangedRevision().getNumber());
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
			ISVNInfo info = client().getInfo(svnUrl);
			Path target = new File(destination, svnUrl.getLastPathSegment()).toPath();
			listener.onMessage("Exporting " + url + " to " + target);
			client().doExport(svnUrl, target.toFile(), info.getRevision(), true);
			ProjectTree loaded = newTree();
			try (Stream<Path> files = Files.walk(target)) {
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
		listener.onMessage("Reading the dump file " + dumpFile);
		TreeMap<String, Entry> nodes = new TreeMap<>();
		try (FileInputStream file = new FileInputStream(dumpFile); InputStream in = new BufferedInputStream(file)) {
			String line = readLine(in);
			if (line == null || !line.startsWith(DUMP_HEADER)) {
				throw new DumpFileException(dumpFile + " has no Subversion dump header");
			}
			int size = (int) (file.getChannel().size() / 1024);
			long revision = 0;
			Map<String, String> headers = new HashMap<>();
			while (line != null) {
				line = readLine(in);
				if (line != null && !line.isEmpty()) {
					int colon = line.indexOf(':');
					if (colon > 0) {
						headers.put(line.substring(0, colon), line.substring(colon + 1).trim());
					}
					continue;
				}
				if (headers.isEmpty()) {
					continue;
				}
				long length = headers.containsKey("Content-length") ? number(headers, "Content-length")
						: number(headers, "Prop-content-length") + number(headers, "Text-content-length");
				in.skipNBytes(length);
				if (headers.containsKey("Revision-number")) {
					revision = number(headers, "Revision-number");
					listener.onProgress(new ProgressEvent("Revision " + revision,
							(int) (file.getChannel().position() / 1024), size));
				} else if (headers.containsKey("Node-path")) {
					applyNode(nodes, headers, revision);
				}
				headers.clear();
			}
		} catch (FileNotFoundException e) {
			throw new SourceException("Dump file not found: " + dumpFile, e);
		} catch (IOException | NumberFormatException e) {
			throw new SourceException("Cannot read the dump file " + dumpFile, e);
		}
		ProjectTree loaded = newTree();
		nodes.forEach((path, entry) -> loaded.addPath(path, entry.directory(), entry.revision()));
		loaded(loaded, dumpFile, listener);
	}

	/** Applies one Node-path record to the paths read so far. */
	private static void applyNode(TreeMap<String, Entry> nodes, Map<String, String> headers, long revision) {
		String path = headers.get("Node-path");
		String action = headers.get("Node-action");
		String kind = headers.get("Node-kind");
		Entry old = nodes.get(path);
		if ("delete".equals(action) || "replace".equals(action)) {
			nodes.remove(path);
			nodes.subMap(path + "/", path + "0").clear();
		}
		// a change is also the last change of every folder above it
		for (int slash = path.lastIndexOf('/'); slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
			nodes.computeIfPresent(path.substring(0, slash), (parent, entry) -> new Entry(entry.directory(), revision));
		}
		if ("delete".equals(action)) {
			return;
		}
		nodes.put(path, new Entry(kind != null ? "dir".equals(kind) : old != null && old.directory(), revision));
		String from = headers.get("Node-copyfrom-path");
		if (from != null) {
			for (Map.Entry<String, Entry> copied : new ArrayList<>(nodes.subMap(from + "/", from + "0").entrySet())) {
				nodes.put(path + copied.getKey().substring(from.length()), copied.getValue());
			}
		}
	}

	private static long number(Map<String, String> headers, String key) {
		String value = headers.get(key);
		return value == null ? 0 : Long.parseLong(value);
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			line.write(b);
		}
		return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
	}

	@Override
	public void loadTestRepository(String source) throws SourceException {
		try {
			Path base = source != null && Files.isDirectory(Paths.get(source))
					? Files.createTempDirectory(Paths.get(source), "testrepo")
					: Files.createTempDirectory("testrepo");
			File repository = base.resolve("repository").toFile();
			run("svnadmin", "create", repository.getPath());
			String url = PathUtils.toFileUrl(repository.getPath());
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
			Thread.currentThread().interrupt();
			throw new SourceException("Interrupted while running " + command[0], e);
		}
	}

	@Override
	public void loadDiagnostics(String source) throws SourceException {
		File file = new File(source);
		try {
			if (file.isFile()) {
				loadDump(source, null, LOG_LISTENER, 0);
			} else {
				load(file.isDirectory() ? PathUtils.toFileUrl(source) : source, null, LOG_LISTENER, 0);
			}
		} catch (DumpFileException e) {
			throw new SourceException(e.getMessage(), e);
		}
		List<SvnNode> all = tree.findNodes("");
		long folders = all.stream().filter(SvnNode::isDirectory).count();
		long revision = all.stream().mapToLong(SvnNode::getRevision).max().orElse(0);
		logger.info("Diagnostics of " + source + ": " + folders + " folders, " + (all.size() - folders)
				+ " files, last change in revision " + revision);
	}

	private ProjectTree newTree() {
		clear();
		return new ProjectTree();
	}

	private void loaded(ProjectTree loaded, String source, OperationListener listener) {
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
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(path), StandardCharsets.ISO_8859_1))) {
			String first = reader.readLine();
			return first != null && first.startsWith(DUMP_HEADER) ? null : path + " is not a Subversion dump file";
		}
	}

	@Override
	public ProjectTree getProjectTree() {
		return tree;
	}
}
