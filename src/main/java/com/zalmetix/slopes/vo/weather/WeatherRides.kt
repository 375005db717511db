/*
 * Describes the rides section of a weather payload: a required ridesAsOf instant plus optional
 * verdict, vote date, firmness position and trail, trend arrow and norvavex data. It also holds
 * the nested Verdict class and the two enums these use. Moshi adapters are generated for both data
 * classes, and entries of firmnessTrail may themselves be null.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import util.NamedEnum as FallbackEnum
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class WeatherRides(
    @Json(name = "rides_as_of")
    val ridesAsOf: Instant,
    @Json(name = "verdict")
    val verdict: Verdict? = null,
    @Json(name = "evidence_vote_date")
    val evidenceVoteDate: String? = null,
    @Json(name = "firmness_position")
    val firmnessPosition: Double? = null,
    @Json(name = "firmness_trail")
    val firmnessTrail: List<Double?>? = null,
    @Json(name = "arrow_direction")
    val arrowDirection: ArrowDirection? = null,
    @Json(name = "norvavex")
    val norvavex: WeatherNorvavex? = null,
) {
    /**
     * Only shortSummaryKey is required; absent fullText and params become empty collections, and
     * an absent confidenceTier becomes UNKNOWN.
     */
    @JsonClass(generateAdapter = true)
    data class Verdict(
        @Json(name = "short_summary_key")
        val shortSummaryKey: String,
        @Json(name = "full_text")
        val fullText: Map<String, String> = emptyMap(),
        @Json(name = "params")
        val params: List<WeatherParam> = emptyList(),
        @Json(name = "confidence_tier")
        val confidenceTier: ConfidenceTier = ConfidenceTier.UNKNOWN,
        @Json(name = "evidence_vote_date")
        val evidenceVoteDate: String? = null
    )

    enum class ArrowDirection : FallbackEnum {
        @Json(name = "improving")
        IMPROVING,
        @Json(name = "worsening")
        WORSENING,
        UNKNOWN
    }

    enum class ConfidenceTier : FallbackEnum {
        @Json(name = "none")
        NONE,
        @Json(name = "minimal")
        MINIMAL,
        @Json(name = "sparse")
        SPARSE,
        @Json(name = "full")
        FULL,
        UNKNOWN
    }
}
