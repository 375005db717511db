/*
 * Holds one recorded activity for kotlinx.serialization under the serial name Activity, combining
 * position, distance, timing, altitude, speed, source and notes data with its ActionsNode.
 */
package app.activity

import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Activity")
data class ActivityNode (
    val centerLat: Double,
    val centerLong: Double,
    val distance: Double,
    val duration: Int,
    @Contextual val end: ZonedDateTime,
    val equipment: EquipmentType,
    val sport: Sport? = null,
    val identifier: String,
    val favorite: String?,
    val locationId: String,
    val locationName: String?,
    val notes: String? = null,
    val overrides: String? = null,
    val peakAltitude: Double,
    val altitudeOffset: Double? = null,
    val processedByBuild: Int,
    @Contextual val recordEnd: ZonedDateTime,
    @Contextual val recordStart: ZonedDateTime,
    val source: TrackSource,
    @Contextual val start: ZonedDateTime,
    val timeZoneOffset: Double,
    val topSpeed: Double,
    val tripId: String? = null,
    val vertical: Double,
    val ascent: Double? = null,
    val descent: Double? = null,
    val conditions: String?,
    val sourceDevice: String?,
    val ignoredPhotos: String?,
    val actions: ActionsNode,
)
