/*
 * Immutable value pairing a season's date range with its hemisphere and name.
 */
package account.state

import app.records.Hemisphere
import java.time.LocalDate

data class SeasonSelection(
    val start: LocalDate,
    val end: LocalDate,
    val seasonType: Hemisphere,
    val seasonName: String,
)
