package flatpack;

/** The fonts and colours of {@link ResourceCache} under the name the views use. */
public class SwtResources extends ResourceCache {
}
