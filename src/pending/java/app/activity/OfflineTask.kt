/*
 * Runs one of two jobs chosen by kind: 0 merges resort IDs into the visited-places repository; any
 * other value hands the work manager a name built from the key and drops that key from the status
 * map.
 */
package app.activity

import librarymembers.*
import app.offline.OfflineMapManager

internal class OfflineTask(
    private val kind: Int,
    private val owner: Any?,
    private val argument: Any?
) : Za.a_2 {
    override fun run() {
        when (kind) {
            0 -> {
                val outerThis = owner as ArgHolder
                @Suppress("UNCHECKED_CAST")
                val resortIds = argument as List<String>
                with(outerThis.repository as VisitedPlacesRepository) { mergeConsumedHits(resortIds) }
            }
            else -> {
                val outerThis = owner as OfflineMapManager
                val activityKey = argument as String
                outerThis.workManager.r0("OFFLINE_MAPS_DOWNLOAD_$activityKey")
                // A missing status value counts as empty.
                val statusMap = outerThis.statusSubject.k() ?: emptyMap()
                // Only a present key triggers a new emission.
                if (activityKey in statusMap) {
                    // A copy without the key is emitted, leaving the previous map unchanged.
                    outerThis.statusSubject.onNext(
                        statusMap.toMutableMap().apply { remove(activityKey) }
                    )
                }
            }
        }
    }
}
