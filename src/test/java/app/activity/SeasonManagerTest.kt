/*
 * Exercises SeasonManager on a fresh database. querySeason maps an instant, a zone offset and a
 * latitude to a stored season row, and the hemisphere property is checked after an activity is
 * inserted. Seasons are counted through db.logger and activities are written through
 * db.authRepository. The second test also checks the boundary rules of countActivitiesInDateRange
 * and countActivitiesInRange directly. Each test opens its own database and closes the driver.
 */
package app.activity

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.records.Hemisphere
import app.ui.models.openStartPathDatabase
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The season store as the app builds it (ManagerProvider2 kind 15: season and activity queries). */
@RunWith(RobolectricTestRunner::class)
class SeasonManagerTest {
    private val application = RuntimeEnvironment.getApplication()
    private val opened = openStartPathDatabase(application, Moshi.Builder().build(), null)
    private val db = opened.first
    private val driver: AndroidSqliteDriver = opened.second

    @After
    fun close() = driver.close()

    @Test
    fun anActivityGetsTheSeasonOfItsLocalDayOnceAndTheSouthGetsItsOwn() {
        val manager = SeasonManager(db.logger, db.authRepository)

        // 23:30Z on 30 September is already 1 October at +02:00: the next northern season.
        val late = manager.querySeason(Instant.parse("2024-09-30T23:30:00Z"), ZoneOffset.ofHours(2), 46.5)
        assertEquals(LocalDate.of(2024, 10, 1), late.start)
        assertEquals(LocalDate.of(2025, 9, 30), late.end)
        assertEquals(Hemisphere.NORTHERN, late.hemisphere)

        // The same season again is read back, not added twice.
        val again = manager.querySeason(Instant.parse("2025-02-01T12:00:00Z"), ZoneOffset.UTC, 46.5)
        assertEquals(late.id, again.id)
        assertEquals(1, db.logger.selectAll().executeAsList().size)

        // The equator counts as northern.
        assertEquals(late.id, manager.querySeason(Instant.parse("2025-02-01T12:00:00Z"), ZoneOffset.UTC, 0.0).id)

        // Latitude -41.0 on the same day gives a southern season with another id, so seasons are
        // kept apart by hemisphere.
        val south = manager.querySeason(Instant.parse("2025-02-01T12:00:00Z"), ZoneOffset.UTC, -41.0)
        assertEquals(Hemisphere.SOUTHERN, south.hemisphere)
        assertNotEquals(late.id, south.id)
    }

    /**
     * Inserts one skiing activity lasting 4 * 3600 = 14,400 seconds, with the given season id and
     * center latitude. The other columns hold fixed values that these tests don't assert.
     */
    private fun activity(id: String, season: Long, start: Instant, latitude: Double) {
        val end = start.plusSeconds(4 * 3600)
        db.authRepository.insert(
            id = id, equipment = EquipmentType.SKIS, is_favorite = false, needs_refresh_on_upgrade = false,
            peak_altitude = 2000.0, processing = false, source = ActivitySource.ANDROID, time_zone_offset = ZoneOffset.UTC,
            season = season, trip = null, center_lat = latitude, center_long = 170.0, distance = 9000.0, end = end,
            record_end = end, record_start = start, start = start, top_speed = 15.0, vertical = 1500.0,
            processed_by_build = 1, gps_log_path = null, location = null, location_id = emptyList(),
            location_name = emptyList(), notes = null, conditions = emptyList(), overrides = null, rode_with = emptyList(),
            version = null, sport = SportType.SNOW_DOWNHILL, altitude_offset = 0.0, image_filename = null,
            source_device = null, ignored_photos = null, ascent = 100.0, descent = 1500.0,
        )
    }

    @Test
    fun theHemisphereFollowsTheLatestActivityAndTheHighlightsCountTheWindowWithoutItsEnd() {
        // The southern season is created first so the activity can refer to its id.
        val season = SeasonManager(db.logger, db.authRepository)
            .querySeason(Instant.parse("2025-08-01T12:00:00Z"), ZoneOffset.UTC, -44.0).id
        activity("south", season, Instant.parse("2025-08-01T20:00:00Z"), -44.0)

        // A new manager's hemisphere is polled every 20 ms for up to 20 seconds, until it reads
        // SOUTHERN or time runs out.
        val manager = SeasonManager(db.logger, db.authRepository)
        val deadline = System.currentTimeMillis() + 20_000
        while (manager.hemisphere != Hemisphere.SOUTHERN && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(Hemisphere.SOUTHERN, manager.hemisphere)

        // An activity starting exactly at the window's end belongs to the next window.
        val start = Instant.parse("2025-08-01T20:00:00Z")
        // The activity starts at 20:00:00, inside the range 20:00:00 to 20:00:01, so the count is
        // 1.
        assertEquals(1L, db.authRepository.countActivitiesInDateRange(start, start.plusSeconds(1)))
        // Here the range runs from 19:59:00 to exactly 20:00:00, and its end is excluded, so the
        // count is 0.
        assertEquals(0L, db.authRepository.countActivitiesInRange(start.minusSeconds(60), start, "season_S"))
    }
}
