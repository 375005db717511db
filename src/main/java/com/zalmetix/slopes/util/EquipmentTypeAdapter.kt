/*
 * Moshi adapter for SportType2, imported here under the alias EquipmentType. Decoding matches ten
 * lowercase keys and encoding writes each value's jsonStringValue.
 */
package com.zalmetix.slopes.util

import app.records.SportType2 as EquipmentType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class EquipmentTypeAdapter {
    @FromJson
    fun fromJson(value: String): EquipmentType {
        // The singular key "ski" maps to SKIS, and "unknown" is matched explicitly even though the
        // fallback gives the same result.
        val type = when (value) {
            "telemark" -> EquipmentType.TELEMARK
            "sitski" -> EquipmentType.SITSKI
            "splitboard" -> EquipmentType.SPLITBOARD
            "unknown" -> EquipmentType.UNKNOWN
            "snowboard" -> EquipmentType.SNOWBOARD
            "ski" -> EquipmentType.SKIS
            "bike" -> EquipmentType.BIKE
            "other" -> EquipmentType.OTHER
            "snowbike" -> EquipmentType.SNOWBIKE
            "monoski" -> EquipmentType.MONOSKI
            else -> null
        }
        // Any string outside the table decodes to UNKNOWN rather than failing, so decoding never
        // throws here.
        return type ?: EquipmentType.UNKNOWN
    }

    @ToJson
    fun toJson(type: EquipmentType): String = type.jsonStringValue
}
