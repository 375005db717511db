package cache

/** A value in the tile cache with its [size] in the cache's units. */
data class CacheEntry(val size: Int, val value: Any)
