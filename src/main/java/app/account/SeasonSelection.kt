/*
 * Pairs a start and end date with a hemisphere and a season name.
 */
package app.account

import app.records.Hemisphere
import java.time.LocalDate

data class SeasonSelection(val start: LocalDate, val end: LocalDate, val seasonType: Hemisphere, val seasonName: String)
