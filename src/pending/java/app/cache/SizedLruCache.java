/*
 * An LRU cache of SizedResource values keyed by CacheKey, bounded by the maxSize passed to
 * BaseLruCache.
 */
package app.cache;

import app.engine.ResourceRemovalHolder;
import app.engine.SizedResource;

import app.keys.CacheKey;

import app.lru.BaseLruCache;

public final class SizedLruCache extends BaseLruCache<CacheKey, SizedResource<?>> {

    public ResourceRemovalHolder listener;

    public SizedLruCache(long maxSize) {
        super(maxSize);
    }

    @Override public final int getSize(SizedResource<?> value) {
        // A null value counts as size 1 rather than 0.
        return value == null ? 1 : value.getSize();
    }

    @Override public final void onItemEvicted(CacheKey key, SizedResource<?> value) {
        ResourceRemovalHolder listener = this.listener;
        // Evicted values go to the optional listener's recycler. With no listener, or for a null
        // value, eviction does nothing here.
        if (listener != null && value != null) {
            listener.recycler.recycle(value, true);
        }
    }
}
