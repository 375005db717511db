package app.activity

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.db.ActivityQueries2
import app.db.Season
import app.db.SeasonQuery
import app.events.EventSubject
import app.log.AppLog
import app.records.Hemisphere
import com.zalmetix.slopes.vo.SeasonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import seasons.seasonBounds
import java.time.Instant
import java.time.ZoneOffset

class SeasonManager(
    val seasonQueries: SeasonQuery,
    private val activityQueries: ActivityQueries2
) : ArchiveTrackerHolder, SyncListener {

    /**
     * Emits true each time the stored hemisphere changes to a different value.
     */
    val subject = EventSubject<Boolean>()

    /** The same changes, under the name the logbook observes them by. */
    val seasonChanges: EventSubject<Boolean>
        get() = subject

    @Volatile
    override var hemisphere = Hemisphere.NORTHERN

    /** The hemisphere whose seasons the app shows (the logbook reads it by this name). */
    val seasonType: Hemisphere
        get() = hemisphere

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Reload the season whenever the activity list changes
        activityQueries.selectAll().asFlow().mapToList(Dispatchers.IO)
            .onEach { TripSeasonListener(this, 0).invoke(it) }
            .catch { AppLog.log.error(it, "Failed to observe activities for the season") }
            .launchIn(scope)
        // Initial load; after this, each emission of the activity list triggers another load.
        loadSeason()
    }

    fun loadSeason() {
        scope.launch {
            try {
                TripSeasonListener(this@SeasonManager, 1).invoke(loadHemisphere())
            } catch (e: Exception) {
                AppLog.log.error(e, "Failed to load the season")
            }
        }
    }

    /** The hemisphere of the most recent activity; northern while there is none. */
    private fun loadHemisphere(): Hemisphere {
        val latitude = activityQueries.selectMostRecent().executeAsOneOrNull()?.center_lat ?: return Hemisphere.NORTHERN
        return if (latitude >= 0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN
    }

    override fun querySeason(end: Instant, timeZoneOffset: ZoneOffset, latitude: Double): Season {
        // Latitude 0 counts as northern; only negative latitudes are southern.
        val hem = if (latitude >= 0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN
        // The day comes from the end time at the given offset: 23:30Z with offset +02:00 is 01:30
        // on the next day, which can cross a season boundary.
        val (start, last) = seasonBounds(end.atZone(timeZoneOffset).toLocalDate(), hem)
        val type = SeasonType.valueOf(hem.name)
        // INSERT OR IGNORE leaves an existing matching season untouched; the season is read back
        // by its dates, so the result is the same whether the insert added a row or was ignored.
        val row = seasonQueries.transactionWithResult {
            seasonQueries.insertOrIgnore(type, last, start)
            seasonQueries.selectForStartEndHemisphere(start, last, type).executeAsOne()
        }
        return Season(row.id, row.days, hem, row.distance, row.end, row.start, row.top_speed, row.vertical, row.ascent)
    }

    fun resolveSeason(end: Instant, timeZoneOffset: ZoneOffset, latitude: Double): Season =
        querySeason(end, timeZoneOffset, latitude)

    fun seasonAt(date: Instant, offset: ZoneOffset, lat: Double): Season = querySeason(date, offset, lat)

    override fun refreshSeason(seasonId: Long) {
        seasonQueries.transaction {
            seasonQueries.updateDays(seasonId)
            seasonQueries.updateDistance(seasonId)
            seasonQueries.updateTopSpeed(seasonId)
            seasonQueries.updateVertical(seasonId)
            seasonQueries.updateAscent(seasonId)
        }
    }

    fun deleteSeason(seasonId: Long) {
        seasonQueries.transaction { seasonQueries.deleteById(seasonId) }
    }
}
