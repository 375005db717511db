/*
 * Checks the SQLDelight database end to end. Column adapters must round-trip lists, enums,
 * instants, offsets and geometry, and the joining and aggregate queries must count what the
 * assertions expect. open() builds a new driver and database for each test and close() shuts the
 * driver; missingRowsReadAsNothing relies on that database starting empty. season() and activity()
 * insert the parent rows other tables point at, so a test calls season() first and passes its id
 * on.
 */
package com.zalmetix.slopes.db

import org.robolectric.RuntimeEnvironment
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import com.zalmetix.slopes.vo.TripDestination
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import com.zalmetix.slopes.db.ext.selectMaintainingOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlopesDatabaseTest {
    private lateinit var driver: AndroidSqliteDriver
    private lateinit var db: SlopesDatabase

    @Before
    fun open() {
        driver = SlopesDatabaseFactory.openDriver(RuntimeEnvironment.getApplication(), null)
        db = SlopesDatabaseFactory.create(driver, Moshi.Builder().build(), AndroidLocationFactory())
    }

    @After
    fun close() = driver.close()

    /**
     * single() fails unless exactly one season exists, so season() has to run before a test adds
     * any other season.
     */
    private fun season(): Long {
        db.seasonQueries.insertOrIgnore(SeasonType.NORTHERN, LocalDate.of(2025, 6, 30), LocalDate.of(2024, 7, 1))
        return db.seasonQueries.selectAll().executeAsList().single().id
    }

    /**
     * Inserts an activity with fixed stats. End is start plus hours, so 6 hours ends 21600 seconds
     * later, and each location id gets the name "Name of" followed by the id.
     */
    private fun activity(id: String, season: Long, start: Instant, hours: Long, offset: ZoneOffset = ZoneOffset.UTC,
                         locations: List<String> = listOf("resort-a"), rodeWith: List<String> = emptyList()) {
        val end = start.plusSeconds(hours * 3600)
        db.activityQueries.insert(
            id = id, equipment = EquipmentType.SKIS, is_favorite = false, needs_refresh_on_upgrade = false,
            peak_altitude = 2500.0, processing = false, source = ActivitySource.ANDROID, time_zone_offset = offset,
            season = season, trip = null, center_lat = 46.0, center_long = 7.0, distance = 12000.0, end = end,
            record_end = end, record_start = start, start = start, top_speed = 20.5, vertical = 3000.0,
            processed_by_build = 1, gps_log_path = null, location = null, location_id = locations,
            location_name = locations.map { "Name of $it" }, notes = null, conditions = listOf(SnowCondition.GROOMED),
            overrides = null, rode_with = rodeWith, version = null, sport = SportType.SNOW_DOWNHILL,
            altitude_offset = 0.0, image_filename = null, source_device = null, ignored_photos = null,
        )
    }

    @Test
    fun storesAndReadsActivitiesTripsFriendsAndResorts() {
        val seasonId = season()
        // The quarter-second fraction makes the read-back check that the start column keeps
        // milliseconds.
        val start = Instant.parse("2025-01-10T09:00:00.250Z")
        activity("a1", seasonId, start, 6, rodeWith = listOf("f1"))
        // f1 is the friend the activity rode with, so seasonFriends finds its id and selectByIds
        // turns it into the name.
        db.friendQueries.insertOrReplace("f1", "Fran Friend", "Fran", null, true)
        // The trip's registered list, destination list and offset all go through column adapters
        // and are read back below.
        db.tripQueries.insertOrIgnore(
            id = "t1", version = null, name = "Alps", owner = "me", registered = listOf("me", "f1"),
            destinations = listOf(TripDestination("resort-a", 46.0, 7.0, start, null)), start = start,
            end = start.plusSeconds(86400 * 3), time_zone_offset = ZoneOffset.ofHours(1), invite_url = null, local_id = "local-1",
        )
        db.resortQueries.insertOrIgnoreStub("resort-a", LocalizedNames(mapOf("default" to "Alpha")), "Valais", 46.1, 7.2, null)

        val stored = db.activityQueries.selectById("a1").executeAsOne()
        assertEquals(start, stored.start)
        assertEquals(listOf("resort-a"), stored.location_id)
        assertEquals(listOf(SnowCondition.GROOMED), stored.conditions)
        assertEquals(listOf("a1"), db.activityQueries.selectUnsynced().executeAsList().map { it.id })

        val trip = db.tripQueries.selectById("t1").executeAsOne()
        assertEquals(listOf("me", "f1"), trip.registered)
        assertEquals(TripDestination("resort-a", 46.0, 7.0, start, null), trip.destinations.single())
        assertEquals(ZoneOffset.ofHours(1), trip.time_zone_offset)

        assertEquals(listOf("Fran Friend"), db.friendQueries.selectByIds(db.activityQueries.seasonFriends(seasonId).executeAsList()).executeAsList().map { it.name })
        // defaultName comes back as the value stored under the "default" key of the stub's names.
        assertEquals("Alpha", db.resortQueries.selectById("resort-a").executeAsOne().localizedNames.defaultName)
    }

    @Test
    fun actionsFollowTheirActivityAndSumUpByType() {
        val seasonId = season()
        val start = Instant.parse("2025-02-01T10:00:00Z")
        activity("local", seasonId, start, 4)
        // Each action runs from "from" seconds to "from" plus duration after the activity start,
        // with min_alt at 2400 minus its vertical; a vertical of 400 gives 2000.
        fun action(type: ActionType, vertical: Double, duration: Double, from: Long) = db.actionQueries.insert(
            duration = duration, max_alt = 2400.0, min_alt = 2400.0 - vertical, number_of_type = 1,
            time_of_day = ActionTimeOfDay.MORNING, activityId = "local", avg_speed = 10.0, calories = 50.0,
            distance = vertical * 3, end = start.plusSeconds(from + duration.toLong()), max_lat = 46.1, max_long = 7.1,
            min_lat = 46.0, min_long = 7.0, min_speed = 0.0, start = start.plusSeconds(from), top_speed = 15.0,
            top_speed_alt = 2300.0, top_speed_lat = 46.05, top_speed_long = 7.05, vertical = vertical,
            track_ids = null, type = type, gps_data = emptyList(),
        )
        action(ActionType.LIFT, 400.0, 600.0, 0)
        action(ActionType.RUN, 400.0, 300.0, 600)
        action(ActionType.RUN, 250.0, 200.0, 900)

        val summary = db.actionQueries.actionSummary("local").executeAsOne()
        // Runs take 300 + 200 = 500 seconds and the lift 600. Total vertical is 400 + 250 = 650,
        // leaving out the lift's 400, and the tallest run is 400.
        assertEquals(2L, summary.runCount)
        assertEquals(1L, summary.liftCount)
        assertEquals(500.0, summary.runTime, 0.0)
        assertEquals(600.0, summary.liftTime, 0.0)
        assertEquals(650.0, summary.totalVertical, 0.0)
        assertEquals(400.0, summary.tallestRun, 0.0)

        // The server's id replaces the local one; the actions move with it.
        db.activityQueries.changeId("server-1", "local")
        // All three actions now answer to the new id, and the season's tallest-run lookup returns
        // it as well.
        assertEquals(3, db.actionQueries.selectByActivity("server-1").executeAsList().size)
        assertEquals(listOf("server-1"), db.actionQueries.seasonTallestRunActivity(seasonId).executeAsList())
    }

    @Test
    fun seasonStatsCountLocalDaysAndSkipOtherSeasons() {
        val seasonId = season()
        db.seasonQueries.insertOrIgnore(SeasonType.NORTHERN, LocalDate.of(2026, 6, 30), LocalDate.of(2025, 7, 1))
        // The second season is found as the one whose id differs from the first, so selectAll's
        // order is not relied on.
        val otherSeason = db.seasonQueries.selectAll().executeAsList().first { it.id != seasonId }.id
        // 23:30 UTC on the 10th is already the 11th at +02:00, so the two activities fall on one
        // local day.
        activity("late", seasonId, Instant.parse("2025-01-10T23:30:00Z"), 1, ZoneOffset.ofHours(2))
        // At +02:00 this activity starts at 10:00 local, the same local day the first one reaches
        // at 01:30.
        activity("next", seasonId, Instant.parse("2025-01-11T08:00:00Z"), 2, ZoneOffset.ofHours(2), locations = listOf("resort-a", "resort-b"))
        activity("other", otherSeason, Instant.parse("2025-12-20T08:00:00Z"), 5)

        val stats = db.activityQueries.seasonActivityStats(seasonId).executeAsOne()
        // Only this season's two activities count: 1 + 2 = 3 hours over one local day, while the
        // five-hour activity in the other season is left out.
        assertEquals(2L, stats.activityCount)
        assertEquals(1L, stats.dayCount)
        assertEquals(3 * 3600.0, stats.totalTime, 0.0)

        // Visits are local days: both activities at resort-a fall on the 11th, one visit.
        val top = db.activityQueries.seasonTopLocationStats(seasonId).executeAsList()
        assertEquals(SeasonTopLocationStats("resort-a", 1), top.first())
        // The ids are compared as a set, so the order the query returns them in is not part of the
        // check.
        assertEquals(setOf("resort-a", "resort-b"), db.activityQueries.seasonLocationIds(seasonId).executeAsList().toSet())
    }

    @Test
    fun missingRowsReadAsNothing() {
        // With no rows, single-row lookups give null, counts give 0, and the time range gives null
        // bounds rather than failing.
        assertNull(db.activityQueries.selectById("nope").executeAsOneOrNull())
        assertEquals(0L, db.activityQueries.selectCount().executeAsOne())
        val range = db.activityQueries.selectOverallTimeRange().executeAsOne()
        assertNull(range.start)
        assertNull(range.end)
        assertEquals(0L, db.activityQueries.lifetimeActivityStats().executeAsOne().activityCount)
    }

    @Test
    fun resortMapsAreStoredPerGenerationAndReadBackInOrder() {
        val helper = com.zalmetix.slopes.db.ext.MappingUpsertHelper(db)
        val names = LocalizedNames(mapOf("default" to "Upper"))
        val line = listOf(LocationCoordinate2D(46.0, 7.0), LocationCoordinate2D(46.01, 7.01))
        fun trail(id: String) = com.zalmetix.slopes.db.vo.RenriVia.Trail(id, "Trail $id", names,
            com.zalmetix.slopes.vo.DifficultyModel.Difficulty.EASY, "yes", "no", "downhill", null, null, null, line, listOf(line))
        // save passes the trails for one generation and empty lists for every other kind of
        // feature the helper upserts.
        fun save(generation: String, trails: List<com.zalmetix.slopes.db.vo.RenriVia.Trail>) = helper.upsert(
            generation, com.zalmetix.slopes.db.vo.RenriViaSource.values().first(), "resort-a", trails, emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

        db.resortQueries.insertOrIgnoreStub("resort-a", names, null, 46.0, 7.0, null)
        save("g1", listOf(trail("b"), trail("a")))
        // Saving the generation again replaces its trails instead of adding to them.
        save("g1", listOf(trail("c"), trail("b")))

        val mapping = helper.resolveMapping("g1")!!
        // The second save left exactly its own trails in the order given, not sorted by id, and
        // the stored line reads back point for point.
        assertEquals(listOf("c", "b"), mapping.trails.map { it.id })
        assertEquals(line, mapping.trails.first().lineString)
        // The resort now maps to generation g1, and a generation never saved resolves to null.
        assertEquals("g1", db.mappingQueries.selectIdByResort("resort-a").executeAsOne())
        assertNull(helper.resolveMapping("g2"))
    }

    @Test
    fun resortsComeBackInTheAskedOrderWithoutUnknownIds() {
        listOf("r1", "r2", "r3").forEach {
            db.resortQueries.insertOrIgnoreStub(it, LocalizedNames(mapOf("default" to it)), null, 46.0, 7.0, null)
        }
        // Asking for r3, nope, r1, r3 gives r3, r1: unknown ids are dropped, the asked order is
        // kept and a repeated id comes back once.
        val ids = db.resortQueries.selectMaintainingOrder(listOf("r3", "nope", "r1", "r3")).map { it.id }
        assertEquals(listOf("r3", "r1"), ids)
    }

    @Test
    fun geometryColumnsKeepTheirPoints() {
        val line = listOf(LocationCoordinate2D(46.0, 7.0), LocationCoordinate2D(46.1, 7.1))
        assertEquals(line, CoordinatesColumnAdapter.decode(CoordinatesColumnAdapter.encode(line)))
        // The polygon includes an empty ring, so the encoding must keep an empty inner list
        // instead of losing it on the way back.
        val polygon = listOf(line, line.reversed(), emptyList())
        assertEquals(polygon, PolygonColumnAdapter.decode(PolygonColumnAdapter.encode(polygon)))
    }
}
