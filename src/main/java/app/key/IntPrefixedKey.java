/*
 * Pairs an int seed with another cache key, so one wrapped key yields a distinct digest and
 * equality for each seed.
 */
package app.key;

import cache.CacheKey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashUtil;

public final class IntPrefixedKey implements CacheKey {
    public final int seed;
    public final CacheKey wrappedKey;

    public IntPrefixedKey(int seed, CacheKey wrappedKey) {
        this.seed = seed;
        this.wrappedKey = wrappedKey;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        this.wrappedKey.updateDigest(digest);
        // The seed is written after the wrapped key's bytes, as four big-endian bytes; seed 1
        // appends 00 00 00 01.
        byte[] array = ByteBuffer.allocate(4).putInt(this.seed).array();
        digest.update(array);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof IntPrefixedKey) {
            IntPrefixedKey otherKey = (IntPrefixedKey)other;
            // Equal only when the seeds match and the wrapped keys are equal, the same two fields
            // hashCode combines.
            if (seed == otherKey.seed && wrappedKey.equals(otherKey.wrappedKey)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(seed, wrappedKey);
    }
}
