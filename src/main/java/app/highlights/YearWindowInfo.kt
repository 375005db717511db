/*
 * Holds a date window and whether it applies.
 */
package app.highlights

import java.time.LocalDate

data class YearWindowInfo(val windowStart: LocalDate, val windowEnd: LocalDate, val isInWindow: Boolean) {
    /**
     * start and startDate both return windowStart.
     */
    val start: LocalDate get() = windowStart
    val startDate: LocalDate get() = windowStart
    val end: LocalDate get() = windowEnd
    val inWindow: Boolean get() = isInWindow
}
