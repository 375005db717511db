/*
 * Holds a hemisphere and the start and end dates that bound a season.
 */
package app.search

import app.records.Hemisphere
import java.time.LocalDate

data class SeasonFilter(
    val hemisphere: Hemisphere,
    val start: LocalDate,
    val end: LocalDate,
)
