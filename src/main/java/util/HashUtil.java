package util;

/**
 * Hash codes combined from a value and an object.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** The object's hash (0 for null) combined with value, 31-based: Glide's own combiner. */
    public static int hash(int value, Object object) {
        return com.bumptech.glide.util.Util.hashCode(object, value);
    }
}
