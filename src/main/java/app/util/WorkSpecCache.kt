/*
 * Keeps one StartStopToken per WorkGenerationalId: getOrCreate returns the same token for an id
 * until take or removeByWorkSpecId drops it.
 */
package app.util

import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId

class WorkSpecCache(mode: Int) {
    val cache: LinkedHashMap<WorkGenerationalId, StartStopToken> =
        when (mode) {
            1 -> LinkedHashMap()
            2 -> LinkedHashMap()
            // Access-ordered map
            else -> LinkedHashMap(0, 0.75f, true)
        }

    fun getOrCreate(id: WorkGenerationalId): StartStopToken =
        cache.getOrPut(id) { StartStopToken(id) }

    fun take(id: WorkGenerationalId): StartStopToken? =
        cache.remove(id)

    /**
     * Matches are gathered first and removed in a second loop, because removing from cache while
     * iterating it would throw ConcurrentModificationException.
     */
    fun removeByWorkSpecId(workSpecId: String): List<StartStopToken> {
        val removed = LinkedHashMap<WorkGenerationalId, StartStopToken>()
        for ((key, value) in cache) {
            if (key.workSpecId == workSpecId) {
                removed[key] = value
            }
        }
        for (key in removed.keys) {
            cache.remove(key)
        }
        return removed.values.toList()
    }
}
