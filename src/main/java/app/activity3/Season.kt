package app.activity3

import app.model.Hemisphere
import java.time.LocalDate

/**
 * Row shape for a season; start and end are dates with no time part.
 */
public data class Season(
  public val id: Long,
  public val days: Long,
  public val hemisphere: Hemisphere,
  public val distance: Double,
  public val end: LocalDate,
  public val start: LocalDate,
  public val top_speed: Double,
  public val vertical: Double,
  public val ascent: Double,
) {
  /** The first day of the season ([start]), as the season formatters name it. */
  public val startDate: LocalDate get() = start

  /** The last day of the season ([end]), as the season formatters name it. */
  public val endDate: LocalDate get() = end
}
