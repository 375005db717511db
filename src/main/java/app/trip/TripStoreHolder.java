/*
 * Keeps one MapRegions reference in a public final field.
 */
package app.trip;

import app.highlights.MapRegions;

public final class TripStoreHolder {
    public final MapRegions store;

    public TripStoreHolder(MapRegions store) {
        this.store = store;
    }
}
