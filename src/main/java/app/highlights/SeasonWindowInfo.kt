/*
 * Holds a date window, whether it applies, and the season's dates.
 */
package app.highlights

import java.time.LocalDate

data class SeasonWindowInfo(val windowStart: LocalDate, val windowEnd: LocalDate, val isInWindow: Boolean, val seasonStart: LocalDate, val seasonEnd: LocalDate) {
    val inWindow: Boolean get() = isInWindow
}
