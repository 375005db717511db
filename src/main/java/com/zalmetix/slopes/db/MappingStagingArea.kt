/*
 * Holds one staging-area row tied to a mapping by mappingId, whose nested-list polygon is stored
 * as bytes through Adapter's ColumnAdapter.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D

data class MappingStagingArea(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val polygon: List<List<LocationCoordinate2D>>
) {
    class Adapter(
        val polygonAdapter: ColumnAdapter<List<List<LocationCoordinate2D>>, ByteArray>
    )
}
