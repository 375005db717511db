package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.vo.SeasonType
import java.time.LocalDate

/**
 * Row of the season table. Column names such as top_speed are kept as they are, so renaming them
 * changes the generated field names.
 */
data class Season(
  val id: Long,
  val days: Long,
  val hemisphere: SeasonType,
  val distance: Double,
  val end: LocalDate,
  val start: LocalDate,
  val top_speed: Double,
  val vertical: Double,
  val ascent: Double = 0.0,
) {
  /** The season's name: "2023/2024" for a northern season, the start year for a southern one. */
  val title: String
    get() = app.activity2.SeasonDates.formatSeason(hemisphere, start, end)

  /**
   * Converts hemisphere and the start and end dates, which are stored as strings.
   */
  class Adapter(
    val hemisphereAdapter: ColumnAdapter<SeasonType, String>,
    val endAdapter: ColumnAdapter<LocalDate, String>,
    val startAdapter: ColumnAdapter<LocalDate, String>,
  )
}
