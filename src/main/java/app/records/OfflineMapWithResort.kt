package app.records

import app.db.OfflineMap
import app.db.Resort

/**
 * An offline map together with its resort, when known.
 */
data class OfflineMapWithResort(
    val map: OfflineMap,
    val resort: Resort?
)
