/*
 * Wraps a MessageDigest together with its own StateHolder and exposes that holder through the
 * StateProvider interface.
 */
package app.cache;

import app.pool.StateHolder;
import app.pool.StateProvider;

import java.security.MessageDigest;

public final class KeyHasher implements StateProvider {

    public KeyHasher(MessageDigest digest) {
        this.digest = digest;
    }

    /**
     * Created once per instance, so getState returns this same object on every call.
     */
    public final StateHolder state = new StateHolder();

    public final MessageDigest digest;

    @Override
    public final StateHolder getState() {
        return state;
    }
}
