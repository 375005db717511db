/*
 * Holds a map of doubles keyed by LocalDate under JSON key values.
 */
package com.zalmetix.slopes.data

import com.squareup.moshi.Json
import java.time.LocalDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserWeights(
    @Json(name="values") val values: Map<LocalDate, Double>
)
