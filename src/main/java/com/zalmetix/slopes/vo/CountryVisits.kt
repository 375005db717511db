package com.zalmetix.slopes.vo

import app.records.Country
import app.records.ResortVisitCounts

/**
 * Pairs a country with a visit count and per-resort visit count records.
 */
data class CountryVisits(
    val country: Country,
    val count: Int,
    val resortVisitCounts: List<ResortVisitCounts>,
)
