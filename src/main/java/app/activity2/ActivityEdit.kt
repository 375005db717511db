/*
 * Holds the values of an edited activity: notes, equipment and sport, companions and conditions,
 * parallel location id and name lists, optional replacement actions and overrides, time bounds,
 * center coordinate and summary figures.
 */
package app.activity2

import app.activity3.Action
import app.model.EquipmentType
import app.model.Sport
import java.time.Instant

data class ActivityEdit (
    val notes: String?,
    val equipmentType: EquipmentType,
    val sportType: Sport,
    val rodeWith: List<String>,
    val conditions: List<String>,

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
