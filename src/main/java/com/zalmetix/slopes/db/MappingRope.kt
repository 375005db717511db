/*
 * Holds one mapped rope row; the nested Adapter stores relation ids as a String and the line's
 * coordinate sequence as a ByteArray.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D

data class MappingRope(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val relations: List<String>,
    val lineString: List<LocationCoordinate2D>
) {

    class Adapter(
        val relationsAdapter: ColumnAdapter<List<String>, String>,
        val lineStringAdapter: ColumnAdapter<List<LocationCoordinate2D>, ByteArray>
    )

}
