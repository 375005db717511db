/*
 * Models a chart that is read from and written to JSON with Moshi. It holds a required start date
 * and a Series of parallel value lists, plus optional stations, a StationRule tag and a current
 * percentile. Each nested type asks Moshi to generate its own adapter. The property defaults
 * declared here are what those adapters fall back to when a key is absent.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.NamedEnum as JsonEnum

@JsonClass(generateAdapter = true)
data class WeatherNorvavexChart(
    @Json(name = "start_date")
    val startDate: String,
    @Json(name = "series")
    val series: Series,
    @Json(name = "stations")
    val stations: List<Station>? = null,
    @Json(name = "station_rule")
    val stationRule: StationRule? = null,
    @Json(name = "current")
    val current: Current? = null
) {
    enum class StationRule : JsonEnum {
        @Json(name = "in_bounds")
        IN_BOUNDS,

        @Json(name = "nearest")
        NEAREST,

        @Json(name = "near")
        NEAR,

        @Json(name = "widened")
        WIDENED,
        UNKNOWN,
    }

    /**
     * All eight lists default to empty when their key is absent, and their elements are nullable,
     * so a series can hold a null entry; nothing here checks that the lists have equal lengths.
     */
    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "current")
        val current: List<Double?> = emptyList(),
        @Json(name = "median")
        val median: List<Double?> = emptyList(),
        @Json(name = "p10")
        val p10: List<Double?> = emptyList(),
        @Json(name = "p30")
        val p30: List<Double?> = emptyList(),
        @Json(name = "p70")
        val p70: List<Double?> = emptyList(),
        @Json(name = "p90")
        val p90: List<Double?> = emptyList(),
        @Json(name = "min")
        val min: List<Double?> = emptyList(),
        @Json(name = "max")
        val max: List<Double?> = emptyList()
    )

    /**
     * triplet has no default, so a station without it cannot be built, while elevation and
     * distance default to null.
     */
    @JsonClass(generateAdapter = true)
    data class Station(
        @Json(name = "triplet")
        val triplet: String,
        @Json(name = "elevation_m")
        val elevationM: Double? = null,
        @Json(name = "distance_km")
        val distanceKm: Double? = null
    )

    @JsonClass(generateAdapter = true)
    data class Current(
        @Json(name = "percentile")
        val percentile: Int? = null
    )
}
