/*
 * Records a resort's offline map: when it was fetched and the storage sizes of its paper and
 * digital maps.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

data class OfflineMap(
    val resortId: String,
    val fetchedAt: Instant,
    val paperMapStorageSize: Long,
    val digitalMapStorageSize: Long,
) {
    /**
     * The fetch Instant is stored as a Double.
     */
    class Adapter(
        val fetchedAtAdapter: ColumnAdapter<Instant, Double>,
    )
}
