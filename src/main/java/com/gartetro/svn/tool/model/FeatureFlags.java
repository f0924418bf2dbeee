/*
 * Reads boolean switches from Java system properties keyed group.name, falling back to the given
 * default only when the property is unset.
 */
package com.gartetro.svn.tool.model;

/** Switches read from Java system properties named group.name. */
public final class FeatureFlags {

	private FeatureFlags() {
	}

	public static boolean getBoolean(String group, String name, boolean def) {
		String value = System.getProperty(group + "." + name);
		// Once the property is set, the default no longer applies: after trimming, only "true" in
		// any letter case gives true and every other text gives false.
		return value == null ? def : Boolean.parseBoolean(value.trim());
	}

	public static boolean isDeveloperMode() {
		return getBoolean("svntool", "developer", false);
	}
}
