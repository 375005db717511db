package app.util

import app.slopes.util.GuideCallback
import db.transactions.MapFragment

class WorkSpecCache(mode: Int) {
    val cache: LinkedHashMap<MapFragment, GuideCallback> =
        when (mode) {
            1 -> LinkedHashMap()
            2 -> LinkedHashMap()
            // Access-ordered map
            else -> LinkedHashMap(0, 0.75f, true)
        }

    /**
     * In the access-ordered mode, a hit here also moves the entry to the end of iteration order.
     */
    fun getOrCreate(id: MapFragment): GuideCallback =
        cache.getOrPut(id) { GuideCallback(id) }

    fun take(id: MapFragment): GuideCallback? =
        cache.remove(id)

    fun removeByWorkSpecId(workSpecId: String): List<GuideCallback> {
        val removed = LinkedHashMap<MapFragment, GuideCallback>()
        for ((key, value) in cache) {
            if (key.workSpecId == workSpecId) {
                removed[key] = value
            }
        }
        // Removal is a second pass; removing from cache while iterating it would throw
        // ConcurrentModificationException.
        for (key in removed.keys) {
            cache.remove(key)
        }
        return removed.values.toList()
    }
}
