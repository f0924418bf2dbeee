package com.gartetro.svn.tool.model;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PathUtils {

	private PathUtils() {
	}

	public static Path toPath(String path) {
		return Paths.get(path);
	}

	/** The file URL of a local folder, without a trailing slash. */
	public static String toFileUrl(String path) {
		return "file://" + toPath(path).toAbsolutePath().normalize();
	}
}
