/*
 * Deletes, under a progress monitor, each selected output path of the summary page's settings that
 * exists, together with everything below it. The shared MutableBoolean is set true only after all
 * paths are handled, so the caller can tell a full run from a failed one.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.PathUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/** Deletes the output paths that already exist and records whether that succeeded. */
class RunActionOperation implements IRunnableWithProgress {

	private final SummaryPage page;

	private final String typeText;

	private final String nOfM;

	private final MutableBoolean result;

	RunActionOperation(SummaryPage page, String typeText, String nOfM, MutableBoolean result) {
		this.page = page;
		this.typeText = typeText;
		this.nOfM = nOfM;
		this.result = result;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException {
		String[] paths = SummaryPage.getSettings(page).getSelectedPaths();
		// One unit of work is counted per selected path, whether or not the path existed.
		monitor.beginTask("Deleting the existing " + typeText + nOfM, paths.length);
		try {
			for (String path : paths) {
				Path root = PathUtils.toPath(path);
				if (Files.exists(root)) {
					monitor.subTask(path);
					delete(root);
				}
				monitor.worked(1);
			}
			result.setTrue();
		} catch (IOException e) {
			// An IOException stops at the failing path; earlier deletions stay done and the result
			// is not set.
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

	private static void delete(Path root) throws IOException {
		List<Path> all;
		try (Stream<Path> walk = Files.walk(root)) {
			// Reverse order puts every path after its children, for example /out/a/f, /out/a,
			// /out, so each folder is already empty when it is deleted; the stream is closed
			// before deleting starts.
			all = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
		}
		for (Path path : all) {
			Files.delete(path);
		}
	}
}
