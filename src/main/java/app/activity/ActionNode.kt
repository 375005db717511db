/*
 * Holds one recorded activity segment, serialized as an XML element named Action, with its start
 * and end times, distance, duration, speeds, vertical figures and altitude and coordinate bounds.
 */
package app.activity

import app.model.ActivityType2
import app.model.TimeOfDay
import java.time.ZonedDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Both timestamps are contextual, so the format must be given a ZonedDateTime serializer. The
 * fields trackIDs, ascent and descent may be null.
 */
@Serializable
@XmlSerialName("Action")
data class ActionNode(
    val avgSpeed: Double,
    val distance: Double,
    val duration: Double,
    @Contextual val end: ZonedDateTime,
    val maxAlt: Double,
    val maxLat: Double,
    val maxLong: Double,
    val minAlt: Double,
    val minLat: Double,
    val minLong: Double,
    val minSpeed: Double,
    val numberOfType: Int,
    @Contextual val start: ZonedDateTime,
    val timeOfDay: TimeOfDay,
    val topSpeed: Double,
    val topSpeedAlt: Double,
    val topSpeedLat: Double,
    val topSpeedLong: Double,
    val trackIDs: String?,
    val type: ActivityType2,
    val vertical: Double,
    val ascent: Double?,
    val descent: Double?
)
