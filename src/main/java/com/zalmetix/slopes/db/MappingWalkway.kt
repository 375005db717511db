/*
 * Represents one walkway row of a mapping: optional localized names and relations, a one-way
 * string, and a coordinate line.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingWalkway(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames?,
    val highwayOneWay: String,
    val relations: List<String>?,
    val lineString: List<LocationCoordinate2D>
) {
    /**
     * Only these three columns need adapters: names and relations encode to String, the coordinate
     * line to ByteArray.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>,
        val lineStringAdapter: ColumnAdapter<List<LocationCoordinate2D>, ByteArray>
    )
}
