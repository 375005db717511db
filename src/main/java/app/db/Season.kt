/*
 * Holds one season's totals, its start and end dates, and its hemisphere. Every field is non-null.
 */
package app.db

import app.records.Hemisphere
import java.time.LocalDate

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
)
