package app.records

import com.zalmetix.slopes.db.OfflineMap
import com.zalmetix.slopes.db.Resort

/**
 * An offline map together with its resort, when known.
 */
data class OfflineMapWithResort(
    val map: OfflineMap,
    val resort: Resort?
)
