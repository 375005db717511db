/*
 * A TileCache keyed by CacheKey that measures each entry by its own reported size and hands
 * evicted entries to an attached DataSyncer's recycler.
 */
package image.cache;

import terrain.TileCache;

import keys.CacheKey;

import resource.DataSyncer;
import resource.SimulatedLocationManager;

public final class SizeOfEntryCache extends TileCache {
    public DataSyncer pool;

    @Override
    public final int sizeOf(Object obj) {
        SimulatedLocationManager value = (SimulatedLocationManager) obj;
        // A null value counts as size 1, not 0, so every entry takes up at least one unit of the
        // cache's capacity.
        if (value == null) {
            return 1;
        }
        return value.getSize();
    }

    // Hands an evicted entry back to the pool, if one is attached.
    @Override
    public final void entryRemoved(Object obj, Object obj2) {
        CacheKey key = (CacheKey) obj;
        SimulatedLocationManager oldValue = (SimulatedLocationManager) obj2;
        // Nothing is recycled while pool is null or the removed value is null, and the key is
        // never used.
        if (pool != null && oldValue != null) {
            DataSyncer dataSyncer = pool;
            if (dataSyncer != null) {
                dataSyncer.recycler.recycle(oldValue, true);
            }
        }
    }

    public SizeOfEntryCache(int i, long j) {
        super(i, j);
    }
}
