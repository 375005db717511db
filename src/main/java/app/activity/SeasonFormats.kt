/*
 * Builds season labels and finds the season a date falls in. Both formatters are created lazily;
 * the start formatter serves every start date and the long name's end, the end formatter only the
 * short name's end.
 */
package app.activity

import app.db.Season
import app.guide.ValueFactory
import app.map.util.createLazy
import app.records.Hemisphere
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter

object SeasonFormats {
    val startFormatter = createLazy(ValueFactory(2));
    val endFormatter = createLazy(ValueFactory(3));

    fun getDateFormatter(): DateTimeFormatter = startFormatter.value as DateTimeFormatter;

    fun formatShortName(season: Season): String = formatShortDateRange(season.hemisphere,
        season.start, season.end);

    fun formatName(season: Season): String = formatDateRange(season.hemisphere,
        season.start, season.end);

    // Northern seasons start on October 1st, southern ones on April 1st.
    fun seasonBounds(date: LocalDate, hemisphere: Hemisphere): Pair<LocalDate, LocalDate> {
        val seasonStart: LocalDate;
        if (hemisphere == Hemisphere.NORTHERN) {
            val month = Month.OCTOBER;
            // Example: 2024-03-15 falls before October, so the start is 2023-10-01, while
            // 2024-10-01 gives 2024-10-01 itself.
            seasonStart = LocalDate.of(date.year, month, 1).minusYears(if (date.month < month) 1L else 0L);
        } else {
            val month = Month.APRIL;
            // Example: 2024-03-15 falls before April, so the start is 2023-04-01 and the end
            // 2024-03-31.
            seasonStart = LocalDate.of(date.year, month, 1).minusYears(if (date.month < month) 1L else 0L);
        }
        // The end is the day before the next start, so consecutive seasons abut with no gap or
        // overlap.
        return Pair(seasonStart, seasonStart.plusYears(1L).minusDays(1L));
    }

    fun formatDateRange(hemisphere: Hemisphere,
        start: LocalDate,
        end: LocalDate): String {
        return if (hemisphere == Hemisphere.NORTHERN)
            (getDateFormatter().format(start) + "/" + getDateFormatter().format(end))
        else getDateFormatter().format(start);
    }

    fun formatShortDateRange(hemisphere: Hemisphere,
        start: LocalDate, end: LocalDate): String {
        // Unlike formatDateRange, the end date here goes through the end formatter; other
        // hemispheres show the start alone.
        return if (hemisphere == Hemisphere.NORTHERN)
            (getDateFormatter().format(start) + "/" + (endFormatter.value as DateTimeFormatter).format(end))
        else getDateFormatter().format(start);
    }
}
