package app.map.data;

import app.stats.StatsDataSource;

/**
 * Keeps the StatsDataSource passed at construction in a final field.
 */
public final class DataSourceHolder {
    public final StatsDataSource source;

    public DataSourceHolder(StatsDataSource statsDataSource) {
        this.source = statsDataSource;
    }

    /** True when DI gave no data source, so no map can be drawn from it. */
    public boolean isNotAvailable() {
        return source == null;
    }
}
