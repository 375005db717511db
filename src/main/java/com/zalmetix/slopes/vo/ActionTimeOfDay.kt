package com.zalmetix.slopes.vo

import com.squareup.moshi.Json

/**
 * The part of the day an action started in. Raw values 0 to 3 index the time-of-day bounds;
 * UNKNOWN is -1.
 */
enum class ActionTimeOfDay(override val rawValue: Int) : RawRepresentable<Int> {
    @Json(name = "unknown") UNKNOWN(-1),
    @Json(name = "morning") MORNING(0),
    @Json(name = "afternoon") AFTERNOON(1),
    @Json(name = "evening") EVENING(2),
    @Json(name = "night") NIGHT(3);
}
