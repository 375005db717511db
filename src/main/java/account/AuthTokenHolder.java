/*
 * Wraps one ResortRepository in a final public field set only by the constructor.
 */
package account;

import app.offline.ResortRepository;

public final class AuthTokenHolder {
    public final ResortRepository source;

    public AuthTokenHolder(ResortRepository resortRepository) {
        this.source = resortRepository;
    }
}
