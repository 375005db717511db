package app.activity

import app.db.Season
import app.records.Hemisphere
import java.time.Instant
import java.time.ZoneOffset

/**
 * The season store: the hemisphere the user skis in and the season each activity belongs to
 * (SeasonManager is the one implementation; the activity store and the sync jobs take it).
 */
interface ArchiveTrackerHolder {
    val hemisphere: Hemisphere

    /** The season the day ending at [end] (at [timeZoneOffset]) falls in, created when missing. */
    fun querySeason(end: Instant, timeZoneOffset: ZoneOffset, latitude: Double): Season

    /** Recomputes a season's totals from its activities. */
    fun refreshSeason(seasonId: Long)
}
