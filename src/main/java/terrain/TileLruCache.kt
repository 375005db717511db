/*
 * Bounded map of tile edges that drops its eldest entry past 512 entries.
 */
package terrain

class TileLruCache(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean) : LinkedHashMap<TileCoord, TileEdges>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Runs after each insert; with accessOrder true, the eldest is least recently accessed.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<TileCoord, TileEdges>): Boolean = size > 512
}
