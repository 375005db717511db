/*
 * Holds a Moshi-generated value with a timestamp and date string, where the reading came from,
 * whether it is estimated, optional percent-of-median and percentile figures, a band, and a
 * suppression reason. Each nested enum implements the imported JsonEnumValue alias and gives each
 * case except UNKNOWN a snake_case JSON name.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import util.NamedEnum as JsonEnumValue

/** Norvavex details attached to [WeatherRides].
 *
 * `band` is the [NorvavexBand] enum; `bandKey` is its string key. */
@JsonClass(generateAdapter = true)
data class WeatherNorvavex(
    @Json(name = "norvavex_as_of")
    val norvavexAsOf: Instant,
    @Json(name = "date")
    val date: String,
    @Json(name = "source")
    val source: NorvavexSource = NorvavexSource.UNKNOWN,
    @Json(name = "estimated")
    val estimated: Boolean = false,
    @Json(name = "percent_of_median")
    val percentOfMedian: Int? = null,
    @Json(name = "percentile")
    val percentile: Int? = null,
    @Json(name = "band")
    val band: NorvavexBand? = null,
    @Json(name = "band_key")
    val bandKey: String? = null,
    @Json(name = "suppressed_reason")
    val suppressedReason: SuppressedReason? = null
) {
    enum class NorvavexSource : JsonEnumValue {
        @Json(name = "snotel_local")
        SNOTEL_LOCAL,
        @Json(name = "snotel_basin")
        SNOTEL_BASIN,
        @Json(name = "modeled")
        MODELED,
        UNKNOWN;
    }
    /**
     * Cases run from most above to most below, so ordinals go from 0 for EXTREMELY_ABOVE to 6 for
     * EXTREMELY_BELOW. UNKNOWN sits at 7, outside that scale.
     */
    enum class NorvavexBand : JsonEnumValue {
        @Json(name = "extremely_above")
        EXTREMELY_ABOVE,
        @Json(name = "much_above")
        MUCH_ABOVE,
        @Json(name = "above")
        ABOVE,
        @Json(name = "near")
        NEAR,
        @Json(name = "below")
        BELOW,
        @Json(name = "much_below")
        MUCH_BELOW,
        @Json(name = "extremely_below")
        EXTREMELY_BELOW,
        UNKNOWN;
    }
    enum class SuppressedReason : JsonEnumValue {
        @Json(name = "off_season")
        OFF_SEASON,
        @Json(name = "too_few_stations")
        TOO_FEW_STATIONS,
        @Json(name = "zero_median")
        ZERO_MEDIAN,
        UNKNOWN;
    }
}
