/*
 * Groups the values for one activity edit into a single immutable value: notes, equipment and
 * sport types, companion and location lists, an optional action list and overrides text, three
 * instants, and summary numbers.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant

/**
 * As a data class, it gets equals, hashCode and copy from these constructor properties, so
 * copy(notes = ...) creates a changed edit and leaves the original as it was.
 */
data class ActivityEdit(
    val notes: String?,
    val equipmentType: EquipmentType,
    val sportType: SportType,
    val rodeWith: List<String>,
    val conditions: List<SnowCondition>,
    val locationId: List<String>,
    val locationName: List<String>,
    val newActions: List<Action>?,
    val overrides: String?,
    val start: Instant,
    val end: Instant,
    val recordEnd: Instant,
    val centerLat: Double,
    val centerLong: Double,
    val distance: Double,
    val peakAltitude: Double,
    val topSpeed: Double,
    val vertical: Double
)
