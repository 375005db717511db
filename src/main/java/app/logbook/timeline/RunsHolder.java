package app.logbook.timeline;

import app.highlights.MapRegions;

/**
 * The timeline screen's view model inputs as DI hands them to TimelineFragment: one MapRegions,
 * fixed at construction.
 */
public final class RunsHolder {
    public final MapRegions regions;

    public RunsHolder(MapRegions regions) {
        this.regions = regions;
    }
}
