/*
 * Holds one StatsStore, set at construction in a public final field.
 */
package app.account;

import app.stats.StatsStore;

public final class TripHolder {
    public final StatsStore stats;

    public TripHolder(StatsStore stats) {
        this.stats = stats;
    }
}
