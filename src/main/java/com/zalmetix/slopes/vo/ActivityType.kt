/*
 * Pairs a SportType with an equipment type, imported as EquipmentType, for JSON with camelCase
 * keys. The companion holds five fixed pairs.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.records.SportType2 as EquipmentType
import app.records.SportType

@JsonClass(generateAdapter = true)
data class ActivityType(
    @Json(name = "sportType") val sportType: SportType,
    @Json(name = "equipmentType") val equipmentType: EquipmentType,
) {
  /**
   * Because this is a data class, a parsed pair equals the constant with the same two values.
   */
  companion object {
    val SNOW_DOWNHILL_SKIS = ActivityType(sportType = SportType.SNOW_DOWNHILL, equipmentType = EquipmentType.SKIS)
    val SNOW_BACKCOUNTRY_SKIS = ActivityType(sportType = SportType.SNOW_BACKCOUNTRY, equipmentType = EquipmentType.SKIS)
    val SNOW_DOWNHILL_TELEMARK = ActivityType(sportType = SportType.SNOW_DOWNHILL, equipmentType = EquipmentType.TELEMARK)
    val SNOW_DOWNHILL_SNOWBOARD = ActivityType(sportType = SportType.SNOW_DOWNHILL, equipmentType = EquipmentType.SNOWBOARD)
    val SNOW_BACKCOUNTRY_SPLITBOARD = ActivityType(sportType = SportType.SNOW_BACKCOUNTRY, equipmentType = EquipmentType.SPLITBOARD)
  }
}
