/*
 * Holds one MapRegions reference in a final field set at construction.
 */
package app.search;

import app.highlights.MapRegions;

public final class ResortHolder {
    public final MapRegions resort;

    public ResortHolder(MapRegions resort) {
        this.resort = resort;
    }
}
