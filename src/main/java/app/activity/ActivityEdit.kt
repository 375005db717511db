/*
 * Holds one immutable set of edited activity values: notes, sport and equipment, companions,
 * conditions, locations, optional new action spans, overrides, time bounds and summary figures.
 */
package app.activity

import app.records.EquipmentType
import app.records.SportType
import java.time.Instant

data class ActivityEdit(
    val notes: String?,
    val equipmentType: EquipmentType,
    val sportType: SportType,
    val rodeWith: List<Long>,
    val conditions: List<String>,
    val locationId: List<Long>,
    val locationName: List<String>,
    val newActions: List<TimeSpan>?,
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
