/*
 * Holds one stored mapping way (ordering, measurements, type and geometry), with the nested
 * Adapter giving SQLDelight column conversions for its non-primitive fields.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D

data class MappingWay(
    val id: String?,
    val mappingId: String,
    val sortOrder: Long,
    val length: Double,
    val cost: Double,
    val speed: Double,
    val type: String,
    val avoid: Int,
    val offRamps: List<Int>,
    val difficulty: Int,
    val lineString: List<LocationCoordinate2D>
) {
    /**
     * Converts avoid and difficulty to Long, off-ramps to String and the line string to ByteArray,
     * each way through ColumnAdapter encode and decode.
     */
    class Adapter(
        val avoidAdapter: ColumnAdapter<Int, Long>,
        val offRampsAdapter: ColumnAdapter<List<Int>, String>,
        val difficultyAdapter: ColumnAdapter<Int, Long>,
        val lineStringAdapter: ColumnAdapter<List<LocationCoordinate2D>, ByteArray>
    )
}
