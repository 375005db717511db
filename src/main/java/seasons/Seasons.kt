package seasons

import app.records.Hemisphere
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter

/**
 * The ski season [date] falls in, first and last day: northern seasons run 1 October to
 * 30 September, southern ones 1 April to 31 March.
 */
fun seasonBounds(date: LocalDate, hemisphere: Hemisphere): Pair<LocalDate, LocalDate> {
    val startMonth = if (hemisphere == Hemisphere.NORTHERN) Month.OCTOBER else Month.APRIL
    val startYear = if (date.month < startMonth) date.year - 1 else date.year
    val start = LocalDate.of(startYear, startMonth, 1)
    return Pair(start, start.plusYears(1).minusDays(1))
}

/** A northern season spans two years ("2023/2024"); a southern one is named by its start year. */
fun seasonName(hemisphere: Hemisphere, start: LocalDate, end: LocalDate): String {
    val year = DateTimeFormatter.ofPattern("yyyy")
    return if (hemisphere == Hemisphere.NORTHERN) "${year.format(start)}/${year.format(end)}" else year.format(start)
}
