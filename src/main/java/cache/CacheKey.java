package cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A cache key that adds its identity to a digest (EmptySignature, ObjectKey, IntPrefixedKey).
 */
public interface CacheKey {
    /** Charset of the text that keys digest. */
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
