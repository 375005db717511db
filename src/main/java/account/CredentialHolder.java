/*
 * Carries a single ResortRepository reference, fixed at construction and readable by any caller.
 */
package account;

import app.offline.ResortRepository;

public final class CredentialHolder {
    public final ResortRepository source;

    public CredentialHolder(ResortRepository resortRepository) {
        this.source = resortRepository;
    }
}
