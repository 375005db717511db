/*
 * Holds one MapRegions in a final field set at construction.
 */
package app.trip;

import app.highlights.MapRegions;

public final class StateHolder {
    public final MapRegions dataSource;

    public StateHolder(MapRegions mapRegions) {
        this.dataSource = mapRegions;
    }
}
