/*
 * Pairs a MessageDigest with an ObjectState of its own, which getState hands out through
 * StateProvider. Each holder creates its state once and never replaces it.
 */
package image.cache;

import java.security.MessageDigest;

import requests.ObjectState;
import requests.StateProvider;

public final class DigestHolder implements StateProvider {
    public final MessageDigest digest;
    public final ObjectState state = new ObjectState();

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final ObjectState getState() {
        return this.state;
    }
}
