package app.resort;

import app.offline.ResortRepository;

/**
 * Simple wrapper that holds a reference to a ResortRepository.
 */
public final class ResortRepositoryHolder {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final ResortRepository repository;

    public ResortRepositoryHolder(ResortRepository repository) {
        this.repository = repository;
    }
}
