package util;

/**
 * Hash codes combined from a value and an object.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** The object's hash (0 for null) combined with value, 31-based as Java's own hashes are. */
    public static int hash(int value, Object object) {
        return 31 * value + (object == null ? 0 : object.hashCode());
    }
}
