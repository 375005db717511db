/*
 * A display row for one season, built either field by field or from a Season plus a run count.
 */
package app.activity2

import app.activity3.Season
import app.model.Hemisphere
import java.time.LocalDate

/**
 * Display model for a single season
 */
data class SeasonCellModel constructor(
    public val id: Long,
    public val name: String,
    public val shortName: String,
    public val hemisphere: Hemisphere,
    public val start: LocalDate,
    public val end: LocalDate,
    public val days: Int,
    public val runs: Int,
    public val vertical: Double,
    public val ascent: Double,
) {
  /**
   * Both labels come from SeasonDates. Math.toIntExact throws ArithmeticException if season.days
   * falls outside the Int range, so the value is never silently truncated.
   */
  public constructor(season: Season, runs: Int) : this(season.id, SeasonDates.seasonName(season), 
      SeasonDates.seasonShortName(season), season.hemisphere, season.startDate, season.endDate,
      Math.toIntExact(season.days), runs, season.vertical, season.ascent)
}
