package flatpack;

/** The bundle images of {@link ResourceCache} under the name the wizard pages use. */
public class ImageProvider extends ResourceCache {
}
