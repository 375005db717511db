/*
 * Carries one row of a query result as an immutable Kotlin data class: a recorded entry's times,
 * places, sport, equipment and conditions, plus numeric totals such as distance, vertical and run
 * count. It has no logic; equality, hashing and copy come from data-class generation.
 */
package com.zalmetix.slopes.db

import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset

/**
 * Only trip, gps_log_path and image_filename are nullable. time_zone_offset and zoneOffset are
 * separate ZoneOffset properties that nothing here keeps equal.
 */
data class SelectAllWithRunCount(val id: String, val locationName: kotlin.collections.List<kotlin.String>, val start: Instant, val end: Instant, val time: kotlin.Double, val record_start: Instant, val record_end: Instant, val time_zone_offset: ZoneOffset, val locationId: kotlin.collections.List<kotlin.String>, val equipment: EquipmentType, val sport: SportType, val rode_with: kotlin.collections.List<kotlin.String>, val conditions: kotlin.collections.List<SnowCondition>, val zoneOffset: ZoneOffset, val isFavorite: kotlin.Boolean, val season: kotlin.Long, val trip: kotlin.String?, val gps_log_path: kotlin.String?, val image_filename: kotlin.String?, val distance: kotlin.Double, val sumVertical: kotlin.Double, val runCount: kotlin.Long, val topSpeed: kotlin.Double)
