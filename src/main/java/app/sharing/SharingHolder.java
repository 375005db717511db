/*
 * Holds one ResortRepository, set once in the constructor and read through the public repository
 * field.
 */
package app.sharing;

import app.offline.ResortRepository;

public final class SharingHolder {
    public final ResortRepository repository;

    public SharingHolder(ResortRepository resortRepository) {
        this.repository = resortRepository;
    }
}
