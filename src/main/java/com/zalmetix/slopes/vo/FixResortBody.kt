/*
 * Carries resort corrections as optional fields that each default to null, so a body can be built
 * with only the values being changed.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Several Kotlin names differ from their JSON keys, such as statusPage for status and
 * skiPatrolNumber for ski_patrol. Run counts are integers, while altitudes and distance are
 * doubles.
 */
@JsonClass(generateAdapter = true)
data class FixResortBody(

    @Json(name = "user_submitted_notes")
    val userSubmittedNotes: String? = null,
    @Json(name = "website")
    val website: String? = null,
    @Json(name = "status")
    val statusPage: String? = null,
    @Json(name = "ski_patrol")
    val skiPatrolNumber: String? = null,
    @Json(name = "general_number")
    val generalNumber: String? = null,

    @Json(name = "very_easy_run_count")
    val veryEasyRunCount: Int? = null,

    @Json(name = "easy_run_count")
    val easyRunCount: Int? = null,

    @Json(name = "intermediate_run_count")
    val intermediateRunCount: Int? = null,

    @Json(name = "expert_run_count")
    val expertRunCount: Int? = null,

    @Json(name = "offpiste_run_count")
    val offPisteRunCount: Int? = null,

    @Json(name = "stats_base_altitude")
    val baseAltitude: Double? = null,

    @Json(name = "stats_summit_altitude")
    val summitAltitude: Double? = null,

    @Json(name = "stats_distance")
    val distance: Double? = null
)
