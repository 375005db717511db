/*
 * Holds one EntryBundle in a final field set at construction.
 */
package app.trip;

import app.guide.EntryBundle;

public final class RepositoryHolder {
    public final EntryBundle repository;

    public RepositoryHolder(EntryBundle entryBundle) {
        this.repository = entryBundle;
    }
}
