package com.gartetro.svn.tool.subdivision;

/** Holds the tool's run flags. */
final class ToolUtils {

	private static volatile String[] flags = new String[0];

	private ToolUtils() {
	}

	static String[] getFlags() {
		return flags.clone();
	}

	static void setFlags(String[] newFlags) {
		flags = newFlags.clone();
	}
}
