package requests;

/**
 * Something pooled that hands out its state object (image.cache.DigestHolder).
 */
public interface StateProvider {
    ObjectState getState();
}
