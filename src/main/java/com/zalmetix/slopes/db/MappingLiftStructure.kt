/*
 * Represents one lift row tied to a mapping, plus the adapters that convert its non-primitive
 * fields to and from their stored columns.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingLiftStructure(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val name: String,
    val localizedNames: LocalizedNames?,
    val capacity: Int,
    val type: DifficultyModel.LiftType,
    val aerialWayOneWay: String,
    val aerialWayHeating: String?,
    val aerialWayBubble: String?,
    val relations: List<String>?,
    val lineString: List<LocationCoordinate2D>,
) {
    /**
     * Capacity is converted between Int and a Long column, and the lift's coordinate path is
     * stored as bytes rather than text; the other adapters map their fields to String columns.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val capacityAdapter: ColumnAdapter<Int, Long>,
        val typeAdapter: ColumnAdapter<DifficultyModel.LiftType, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>,
        val lineStringAdapter: ColumnAdapter<List<LocationCoordinate2D>, ByteArray>,
    )
}
