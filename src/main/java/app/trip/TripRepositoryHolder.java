/*
 * Holds one FourEntryHolder in a public final field fixed at construction.
 */
package app.trip;

import app.library.FourEntryHolder;

public final class TripRepositoryHolder {
    public final FourEntryHolder repository;

    public TripRepositoryHolder(FourEntryHolder repository) {
        this.repository = repository;
    }
}
