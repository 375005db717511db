package com.zalmetix.slopes.vo

/** The hemisphere a season belongs to; the raw value is stored. */
enum class SeasonType(override val rawValue: Int) : RawRepresentable<Int> {
    NORTHERN(1),
    SOUTHERN(2);
}
