/*
 * Flattens a stored season and a caller-supplied run count into an immutable row model, deriving
 * both the long and short names through SeasonFormats.
 */
package app.activity

import app.db.Season
import app.records.Hemisphere
import java.time.LocalDate

data class SeasonCellModel(
    val id: Long,
    val name: String,
    val shortName: String,
    val hemisphere: Hemisphere,
    val start: LocalDate,
    val end: LocalDate,
    val days: Int,
    val runs: Int,
    val vertical: Double,
    val ascent: Double
) {
    /**
     * Every field except runs is copied from the season or derived from it.
     */
    constructor(season: Season, runs: Int) : this(
        id = season.id,
        name = SeasonFormats.formatName(season),
        shortName = SeasonFormats.formatShortName(season),
        hemisphere = season.hemisphere,
        start = season.start,
        end = season.end,
        days = Math.toIntExact(season.days),
        runs = runs,
        vertical = season.vertical,
        ascent = season.ascent,
    )
}
