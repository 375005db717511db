/*
 * Works out the date range of a season and formats its label according to hemisphere. Northern
 * labels span two years, while southern labels show only the start year. Both formatters are
 * created lazily on first use and then shared.
 */
package app.activity2

import app.activity3.Season
import app.model.Hemisphere
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter

/**
 * Shared season date utilities
 */
public object SeasonDates {
    /**
     * The "yyyy" pattern gives the four-digit year, for example 2022.
     */
    private val dateFormatter: Lazy<DateTimeFormatter> = lazy { DateTimeFormatter.ofPattern("yyyy") }

    /**
     * The "yy" pattern gives the last two digits of the year and is used only for the end of the
     * short northern label.
     */
    private val endDateFormatter: Lazy<DateTimeFormatter> = lazy { DateTimeFormatter.ofPattern("yy") }

    public val getDateFormatter: DateTimeFormatter
      get() {
        return dateFormatter.value
      }

    public fun seasonShortName(season: Season): String = formatSeasonShort(season.hemisphere, 
        season.startDate, season.endDate)

    public fun seasonName(season: Season): String = formatSeason(season.hemisphere, season.startDate,
        season.endDate)

    // Northern seasons start on 1 October, southern ones on 1 April.
    public fun seasonBounds(date: LocalDate, hemisphere: Hemisphere): Pair<LocalDate, LocalDate> {
      val start: LocalDate
      if (hemisphere === Hemisphere.NORTHERN) {
        // A date before October belongs to the season that began the year before. For example,
        // 2023-03-15 gives 2022-10-01, and 2023-11-02 gives 2023-10-01.
        val baseStart: LocalDate = LocalDate.of(date.year, Month.OCTOBER, 1).minusYears((if (date.month.compareTo(Month.OCTOBER) < 0) 1L else 0L))
        start = baseStart
      } else {
        // Follows the same rule with April as the start month, so 2023-03-15 gives 2022-04-01.
        val baseStart: LocalDate = LocalDate.of(date.year, Month.APRIL, 1).minusYears((if (date.month.compareTo(Month.APRIL) < 0) 1L else 0L))
        start = baseStart
      }
      // The end is the day before the next season starts, so a start of 2022-10-01 gives an end of
      // 2023-09-30.
      val end: LocalDate = start.plusYears(1L).minusDays(1L)
      return Pair(start, end)
    }

    /**
     * A northern season from 2022-10-01 to 2023-09-30 gives "2022/2023". A southern season gives
     * only "2022" and ignores end.
     */
    public fun formatSeason(
        hemisphere: Hemisphere,
        start: LocalDate,
        end: LocalDate,
    ): String = if (hemisphere === Hemisphere.NORTHERN) {
      "${getDateFormatter.format(start)}/${getDateFormatter.format(end)}"
    } else getDateFormatter.format(start)

    /**
     * A northern season gives "2022/23", using the two-digit end year. A southern season gives the
     * same result as formatSeason.
     */
    public fun formatSeasonShort(
        hemisphere: Hemisphere,
        start: LocalDate,
        end: LocalDate,
    ): String = if (hemisphere === Hemisphere.NORTHERN) {
      "${getDateFormatter.format(start)}/${endDateFormatter.value.format(end)}"
    } else getDateFormatter.format(start)
}
