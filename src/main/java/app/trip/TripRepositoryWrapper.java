/*
 * Wraps a single ThreeEntryHolder in a public final field that the constructor assigns.
 */
package app.trip;

import app.library.ThreeEntryHolder;

public final class TripRepositoryWrapper {
    public final ThreeEntryHolder repository;

    public TripRepositoryWrapper(ThreeEntryHolder repository) {
        this.repository = repository;
    }
}
