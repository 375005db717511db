/*
 * Holds one stored mapping zone, a typed polygon held as nested coordinate lists plus optional
 * relation ids, with SQLDelight column adapters.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.location.LocationCoordinate2D

data class MappingZone(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val type: RenriVia.Zone.Type,
    val relations: List<String>?,
    val polygon: List<List<LocationCoordinate2D>>
) {
    /**
     * Type is stored as String and polygon as ByteArray; relations use a String adapter even
     * though the field is nullable.
     */
    class Adapter(
        val typeAdapter: ColumnAdapter<RenriVia.Zone.Type, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>,
        val polygonAdapter: ColumnAdapter<List<List<LocationCoordinate2D>>, ByteArray>
    )
}
