/*
 * Holds one recorded action as read from or written to an XML element named Action through
 * xmlutil: its speeds, distance, duration, altitude and coordinate bounds, start and end times,
 * and top-speed position.
 */
package com.zalmetix.slopes.cabinet.xml.vo

import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName
import java.time.ZonedDateTime

@Serializable
@XmlSerialName("Action")
data class ActionNode(
    @Contextual val avgSpeed: Double,
    @Contextual val distance: Double,
    @Contextual val duration: Double,
    @Contextual val end: ZonedDateTime,
    @Contextual val maxAlt: Double,
    @Contextual val maxLat: Double,
    @Contextual val maxLong: Double,
    @Contextual val minAlt: Double,
    @Contextual val minLat: Double,
    @Contextual val minLong: Double,
    @Contextual val minSpeed: Double,
    val numberOfType: Int,
    @Contextual val start: ZonedDateTime,
    @Contextual val timeOfDay: ActionTimeOfDay,
    @Contextual val topSpeed: Double,
    @Contextual val topSpeedAlt: Double,
    @Contextual val topSpeedLat: Double,
    @Contextual val topSpeedLong: Double,
    val trackIDs: String? = null,
    @Contextual val type: ActionType,
    @Contextual val vertical: Double
)
