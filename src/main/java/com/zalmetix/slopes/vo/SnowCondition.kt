package com.zalmetix.slopes.vo

import com.squareup.moshi.Json

/** Snow conditions a user notes for an activity; the raw value is the stored and wire form. */
enum class SnowCondition(override val rawValue: String) : RawRepresentable<String> {
    @Json(name = "dumping") DUMPING("dumping"),
    @Json(name = "fresh_powder") FRESH_POWDER("fresh_powder"),
    @Json(name = "packed") PACKED("packed"),
    @Json(name = "groomed") GROOMED("groomed"),
    @Json(name = "granular") GRANULAR("granular"),
    @Json(name = "wet") WET("wet"),
    @Json(name = "icy") ICY("icy"),
    @Json(name = "thin") THIN("thin");

    val jsonStringValue: String get() = rawValue

    companion object {
        /** The condition with this JSON string, or null when the string names none. */
        fun fromJsonString(value: String?): SnowCondition? = entries.firstOrNull { it.rawValue == value }
    }
}
