/*
 * Wraps any non-null object as a cache key whose digest, equality and hash all follow that object.
 */
package app.key;

import cache.CacheKey;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here means the later toString, equals and hashCode calls on object never
        // meet null.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The digest uses the object's string form in the shared CacheKey charset, so objects with
        // equal toString output give equal digests even when equals says otherwise.
        String text = this.object.toString();
        Charset charset = CacheKey.CHARSET;
        byte[] bytes = text.getBytes(charset);
        messageDigest.update(bytes);
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other instanceof ObjectKey) {
            Object otherObject = ((ObjectKey)other).object;
            result = this.object.equals(otherObject);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
