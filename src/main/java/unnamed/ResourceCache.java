package unnamed;

/**
 * Made by each game view as it is built; it holds nothing.
 */
public final class ResourceCache {
}
