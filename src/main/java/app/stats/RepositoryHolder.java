/*
 * Holds a single RecordingRepository passed in at construction.
 */
package app.stats;

import app.recording.RecordingRepository;

public final class RepositoryHolder {
    public final RecordingRepository repository;

    public RepositoryHolder(RecordingRepository repository) {
        this.repository = repository;
    }
}
