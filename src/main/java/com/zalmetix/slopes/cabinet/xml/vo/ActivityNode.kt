package com.zalmetix.slopes.cabinet.xml.vo

import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import java.time.ZonedDateTime

/** An activity as its archive's XML describes it (Activity.toXml), with its actions. */
data class ActivityNode(
    val center_latitude: Double,
    val center_longitude: Double,
    val distance: Double,
    val end: ZonedDateTime,
    val equipment: EquipmentType,
    val sport: SportType,
    val uid: String,
    val is_favorite: String,
    val location_ids: String,
    val location_names: String,
    val notes: String?,
    val overrides: String?,
    val peak_altitude: Double,
    val altitude_offset: Double,
    val processed_build: Int,
    val record_end: ZonedDateTime,
    val record_start: ZonedDateTime,
    val source: ActivitySource,
    val start: ZonedDateTime,
    val timezone_utc_offset_hours: Double,
    val top_speed: Double,
    val trip: String?,
    val vertical: Double,
    val weather_conditions: String,
    val source_device: String?,
    val actions: ActionsNode,
)

/** The activity's actions in the archive's XML. */
data class ActionsNode(val actions: List<ActionNode>)
