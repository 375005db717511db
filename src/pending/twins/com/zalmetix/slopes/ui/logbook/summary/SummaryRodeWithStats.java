package com.zalmetix.slopes.ui.logbook.summary;

import app.util3.DescriptorFactory;
import app.logbook.RodeWithStat;
import util.CollectionUtils;
import util.MapCapacity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Pairs a map of RodeWithStat lists with a hasFriends flag and converts the map for display.
 * convertStats walks the map in its own iteration order and returns a new LinkedHashMap with the
 * same keys, so the key order survives. Each list is mapped item by item through
 * DescriptorFactory.toSettings. stats is held as Object and cast to Map on use, and each value
 * must be an Iterable of RodeWithStat.
 */
public final class SummaryRodeWithStats {
    public final boolean hasFriends;
    public final Object stats;

    public SummaryRodeWithStats(Map stats, boolean hasFriends) {
        this.hasFriends = hasFriends;
        this.stats = stats;
    }

    public final LinkedHashMap convertStats() {
        Map stats = (Map) this.stats;
        LinkedHashMap converted = new LinkedHashMap<>(MapCapacity.mapCapacity(stats.size()));
        for (Map.Entry entry : (Set<Map.Entry>) stats.entrySet()) {
            Object key = entry.getKey();
            Iterable value = (Iterable) entry.getValue();
            ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(value, 10));
            for (RodeWithStat stat : (Iterable<RodeWithStat>) value) {
                list.add(DescriptorFactory.toSettings(stat));
            }
            converted.put(key, list);
        }
        return converted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SummaryRodeWithStats) {
                SummaryRodeWithStats summaryRodeWithStats = (SummaryRodeWithStats) other;
                // equals and hashCode call stats directly, so both need a non-null map.
                return this.hasFriends == summaryRodeWithStats.hasFriends && this.stats.equals(summaryRodeWithStats.stats);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, hasFriends true gives 1231 * 31 = 38161 before the map's hash is added.
        return (Boolean.hashCode(this.hasFriends) * 31) + this.stats.hashCode();
    }

    @Override
    public final String toString() {
        return "SummaryRodeWithStats(hasFriends=" + this.hasFriends + ", stats=" + this.stats + ')';
    }
}
