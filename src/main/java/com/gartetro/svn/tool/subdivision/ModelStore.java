/*
 * Writes the operation model's settings into the instance-scope preferences node NODE, one key per
 * setting, and flushes the node so they reach its backing store.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationModel;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/** Keeps the settings of the current operation in the bundle's instance preferences. */
final class ModelStore {

	static final String NODE = "com.gartetro.svn.tool";

	private ModelStore() {
	}

	static void save(OperationModel model) throws BackingStoreException {
		IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode(NODE);
		put(prefs, "operationType", model.getOperationType());
		put(prefs, "inputType", model.getInputType());
		put(prefs, "source", model.getSource());
		prefs.putBoolean("alternateSource", model.isAlternateSource());
		put(prefs, "projectName", model.getProjectName());
		put(prefs, "projectLocation", model.getProjectLocation());
		put(prefs, "outputType", model.getOutputType());
		put(prefs, "svnVersion", model.getSvnVersion());
		prefs.putBoolean("syncEnabled", model.isSyncEnabled());
		// flush persists the node and throws BackingStoreException if the store cannot be written;
		// save passes that exception on.
		prefs.flush();
	}

	private static void put(IEclipsePreferences prefs, String key, Object value) {
		// A null setting removes its key, so a value from an earlier save does not linger; enums
		// are stored by name().
		if (value == null) {
			prefs.remove(key);
		} else {
			prefs.put(key, value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
		}
	}
}
