package com.zalmetix.slopes.vo

import com.squareup.moshi.Json

/** The kind of one action of an activity; the raw value is the stored and wire form. */
enum class ActionType(override val rawValue: String) : RawRepresentable<String> {
    @Json(name = "Unknown") UNKNOWN("Unknown"),
    @Json(name = "Lift") LIFT("Lift"),
    @Json(name = "Run") RUN("Run"),
    @Json(name = "Climb") USER_ASCENT("Climb"),
    @Json(name = "Mixed") USER_MIXED("Mixed");
}
