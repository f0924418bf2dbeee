package flatpack;

import org.eclipse.swt.graphics.Image;

/** Cached images of a plug-in's files. */
public class PluginImageResources extends ResourceCache {

	public static Image getPluginImage(String bundleSymbolicName, String path) {
		return getImage(bundleSymbolicName, path);
	}
}
