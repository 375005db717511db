/*
 * Holds one MapRegions reference, fixed at construction.
 */
package app.highlights;

public final class MapRegionHolder {
    public final MapRegions regions;

    public MapRegionHolder(MapRegions regions) {
        super();
        this.regions = regions;
    }
}
