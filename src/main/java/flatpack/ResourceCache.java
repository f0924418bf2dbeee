/*
 * Keeps SWT fonts and bundle images in one static map keyed by a kind prefix plus their
 * parameters. Each resource is created on first request with the current display and reused
 * afterwards, while system colours come straight from the display and are never stored. The first
 * insert into an empty map registers disposeAll on that display, which disposes and clears every
 * stored resource when the display is disposed.
 */
package flatpack;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** Fonts, colours and bundle images, created once and disposed with the display. */
public class ResourceCache {

	private static final Map<String, Resource> CACHE = new HashMap<>();

	protected ResourceCache() {
	}

	public static Font getFont(String name, int size, int style) {
		return (Font) cached("font:" + name + ':' + size + ':' + style, d -> new Font(d, name, size, style));
	}

	public static Color getColor(int systemColorId) {
		return Display.getCurrent().getSystemColor(systemColorId);
	}

	public static Image getImage(String bundle, String path) {
		return (Image) cached("image:" + bundle + ':' + path, d -> getImageDescriptor(bundle, path).createImage(d));
	}

	/** The image's descriptor; the missing-image descriptor when the file is not found. */
	public static ImageDescriptor getImageDescriptor(String bundle, String path) {
		// With no bundle for this class, as when run outside an OSGi framework, the bundle name is
		// ignored and the path is looked up through the class loader.
		Bundle found = FrameworkUtil.getBundle(ResourceCache.class) == null ? null : Platform.getBundle(bundle);
		URL url = found != null ? found.getEntry(path) : ResourceCache.class.getClassLoader().getResource(path);
		return ImageDescriptor.createFromURL(url);
	}

	private static synchronized Resource cached(String key, Function<Display, Resource> factory) {
		Resource resource = CACHE.get(key);
		if (resource == null || resource.isDisposed()) {
			Display display = Display.getCurrent();
			// Registering only on an empty map keeps one hook per fill; after disposeAll clears
			// the map, the next creation registers again.
			if (CACHE.isEmpty()) {
				display.disposeExec(ResourceCache::disposeAll);
			}
			resource = factory.apply(display);
			CACHE.put(key, resource);
		}
		return resource;
	}

	private static synchronized void disposeAll() {
		CACHE.values().forEach(Resource::dispose);
		CACHE.clear();
	}
}
