/*
 * Opens the database through openStartPathDatabase, writes rows into its tables and reads them
 * back. Each open() appends its driver to drivers. Tests that reopen the file first remove and
 * close the oldest driver, so the next open reads from disk. Any drivers still open are closed
 * after each test. The Moshi built here is given to the database builder, so every JSON column in
 * these tests goes through it. The tests cover a round trip across a reopen, notification read
 * state, an empty actions column, cascade and refusal on delete, and an upgrade from schema
 * version 38.
 */
package app.ui.models

import android.database.sqlite.SQLiteDatabase
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.NotificationAction
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import com.zalmetix.slopes.vo.TripDestination
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's database as the start path opens it: stores and reads the tables the app keeps. */
@RunWith(RobolectricTestRunner::class)
class DependencyContainerTest {
    private val application = RuntimeEnvironment.getApplication()
    // NotificationAction's generated adapter calls Moshi through the kotlin.jvm forwarders, which
    // load outside Robolectric's sandbox; the test reads the actions with this one instead.
    private val moshi = Moshi.Builder().add(NotificationAction::class.java, NotificationActionAdapter).build()

    /**
     * Reads the whole object as a map. name, label, kind and url must be strings or the cast
     * throws, and an is_default that is missing or null reads as false. For example,
     * {"name":"accept","label":"Accept","kind":"post","url":"u"} gives isDefault false.
     */
    private object NotificationActionAdapter : JsonAdapter<NotificationAction>() {
        override fun fromJson(reader: JsonReader): NotificationAction {
            val values = reader.readJsonValue() as Map<*, *>
            return NotificationAction(values["name"] as String, values["label"] as String, values["kind"] as String,
                values["url"] as String, values["is_default"] as Boolean? ?: false)
        }

        // Writes all five fields in a fixed order; a null value throws at value!!.
        override fun toJson(writer: JsonWriter, value: NotificationAction?) {
            writer.beginObject()
            writer.name("name").value(value!!.name).name("label").value(value.label).name("kind").value(value.kind)
                .name("url").value(value.url).name("is_default").value(value.isDefault)
            writer.endObject()
        }
    }
    /**
     * Drivers are kept in the order they were opened, so removeAt(0) always takes the earliest one
     * still held.
     */
    private val drivers = mutableListOf<AndroidSqliteDriver>()

    private fun open(): DependencyContainer {
        val (db, driver) = openStartPathDatabase(application, moshi)
        drivers += driver
        return db
    }

    /**
     * Only drivers still in the list are closed here; the ones a test removed were closed when
     * they were removed.
     */
    @After
    fun close() = drivers.forEach { it.close() }

    /**
     * single() fails if the season table holds any row besides the one inserted here, so the
     * helper suits a freshly opened database.
     */
    private fun DependencyContainer.season(): Long {
        logger.insertOrIgnore(SeasonType.NORTHERN, LocalDate.of(2025, 6, 30), LocalDate.of(2024, 7, 1))
        return logger.selectAll().executeAsList().single().id
    }

    /**
     * The activity ends five hours after it starts (start plus 18000 s). The list columns, such as
     * conditions, location_name and rode_with, are checked after the reopen.
     */
    private fun DependencyContainer.activity(id: String, season: Long, start: Instant) {
        val end = start.plusSeconds(5 * 3600)
        authRepository.insert(
            id = id, equipment = EquipmentType.SNOWBOARD, is_favorite = false, needs_refresh_on_upgrade = false,
            peak_altitude = 2500.0, processing = false, source = ActivitySource.ANDROID, time_zone_offset = ZoneOffset.ofHours(1),
            season = season, trip = null, center_lat = 46.0, center_long = 7.0, distance = 12000.0, end = end,
            record_end = end, record_start = start, start = start, top_speed = 20.5, vertical = 3000.0,
            processed_by_build = 1, gps_log_path = null, location = null, location_id = listOf("resort-a", "resort-b"),
            location_name = listOf("Alpha", "Beta"), notes = "Bluebird", conditions = listOf(SnowCondition.GROOMED, SnowCondition.FRESH_POWDER),
            overrides = null, rode_with = listOf("f1"), version = null, sport = SportType.SNOW_DOWNHILL,
            altitude_offset = 0.0, image_filename = null, source_device = null, ignored_photos = null,
            ascent = 120.0, descent = 3000.0,
        )
    }

    @Test
    fun storesAndReadsActivitiesTripsFriendsNotificationsAndEventsInTheAppsDatabaseFile() {
        val db = open()
        val season = db.season()
        // The 250 ms fraction shows that the stored start keeps its sub-second part when it is
        // read back at 246.
        val start = Instant.parse("2025-01-10T09:00:00.250Z")
        db.activity("a1", season, start)
        // The fix is taken 60 s after the start at 46.01, 7.02, and its coordinate and time are
        // read back at 255 and 256.
        val fix = AndroidLocationFactory().create(
            LocationCoordinate2D(46.01, 7.02), 2400.0, 5.0, 3.0, 180.0, 10.0, 8.5, start.plusSeconds(60)
        )
        // One run for a1 stores two track ids and a gps_data list that holds the fix.
        db.sessionStore.insert(
            duration = 300.0, max_alt = 2400.0, min_alt = 2000.0, number_of_type = 1, time_of_day = ActionTimeOfDay.MORNING,
            activityId = "a1", avg_speed = 10.0, calories = null, distance = 1200.0, end = start.plusSeconds(360),
            max_lat = 46.1, max_long = 7.1, min_lat = 46.0, min_long = 7.0, min_speed = 0.0, start = start.plusSeconds(60),
            top_speed = 15.0, top_speed_alt = 2300.0, top_speed_lat = 46.05, top_speed_long = 7.05, vertical = 400.0,
            track_ids = listOf("t1", "t2"), type = ActionType.RUN, gps_data = listOf(fix), ascent = 0.0, descent = 400.0,
        )
        db.networkClient.insertOrReplace("f1", "Fran Friend", "Fran", null, true)
        // The friendship row is what lets the friend added above come back from selectFriends.
        db.networkClient.insertFriendship("f1")
        db.analytics.insertOrIgnore(
            id = "trip-1", version = null, name = "Alps", owner = "me", registered = listOf("me", "f1"),
            destinations = listOf(TripDestination("resort-a", 46.0, 7.0, start, null)), start = start,
            end = start.plusSeconds(3 * 86400), time_zone_offset = ZoneOffset.ofHours(1), invite_url = null,
            local_id = "local-1", role = "owner",
        )
        // The single action goes through NotificationActionAdapter, and the notification is stored
        // unread, which selectUnreadIds confirms at 263.
        db.eventQueue.insertOrReplace(
            "n1", null, "friend_request", "New friend", "Fran wants to be friends", false, null, start, null,
            listOf(NotificationAction("accept", "Accept", "post", "https://example.invalid/accept")), "user", "f1", null, false,
        )
        // The values 42 and start plus 3600 s are read back as participant_count and next_refresh
        // at 265 and 266.
        db.preferencesA.insertOrReplace(
            "e1", "v1", "Spring Challenge", "spring", "2025-03-01T00:00:00", "2025-03-31T23:59:59", true, start, start,
            start.plusSeconds(3600), null, null, null, false, null, null, null, null, true, null, "challenge", "[]", "[]",
            false, null, null, 42, "{}", null, null,
        )
        // The first connection is closed, so the new open below has to read the rows from the
        // file.
        drivers.removeAt(0).close()

        // Everything is read back from the file by a newly opened database.
        val reopened = open()
        val activity = reopened.activityQueries.selectById("a1").executeAsOne()
        assertEquals(start, activity.start)
        assertEquals(ZoneOffset.ofHours(1), activity.time_zone_offset)
        assertEquals(EquipmentType.SNOWBOARD, activity.equipment)
        assertEquals(listOf(SnowCondition.GROOMED, SnowCondition.FRESH_POWDER), activity.conditions)
        assertEquals(listOf("Alpha", "Beta"), activity.location_name)
        // A delta of 0.0 requires the ascent to come back exactly as 120.0.
        assertEquals(120.0, activity.ascent, 0.0)
        val action = reopened.sessionStore.selectByActivity("a1").executeAsOne()
        assertEquals(listOf("t1", "t2"), action.track_ids)
        assertEquals(ActionType.RUN, action.type)
        assertEquals(LocationCoordinate2D(46.01, 7.02), action.gps_data.single().coordinate)
        assertEquals(start.plusSeconds(60), action.gps_data.single().timestamp)
        assertEquals(listOf("Fran Friend"), reopened.networkClient.selectFriends().executeAsList().map { it.name })
        val trip = reopened.analytics.selectById("trip-1").executeAsOne()
        assertEquals(TripDestination("resort-a", 46.0, 7.0, start, null), trip.destinations.single())
        assertEquals("owner", trip.role)
        val notification = reopened.eventQueue.selectAll().executeAsList().single()
        assertEquals("Accept", notification.actions.single().label)
        assertEquals(listOf("n1"), reopened.eventQueue.selectUnreadIds().executeAsList())
        val event = reopened.preferencesA.selectById("e1").executeAsOne()
        assertEquals(42, event.participant_count)
        assertEquals(start.plusSeconds(3600), event.next_refresh)
    }

    @Test
    fun readingANotificationMarksItPendingAndASecondReadKeepsTheFirstTime() {
        val db = open()
        val created = Instant.parse("2025-01-10T09:00:00Z")
        // Inserted unread, with an empty action list.
        db.eventQueue.insertOrReplace("n1", null, "news", "Hello", "Body", false, null, created, null, emptyList(), null, null, null, false)
        val firstRead = created.plusSeconds(60)
        db.eventQueue.markAsRead(firstRead, "n1")
        // A second read 600 s later must not move read_at, which keeps firstRead.
        db.eventQueue.markAsRead(firstRead.plusSeconds(600), "n1")
        val read = db.eventQueue.selectById("n1").executeAsOne()
        assertTrue(read.read)
        assertEquals(firstRead, read.read_at)
        // A read notification stays in the pending-read list until clearPendingRead removes it.
        assertEquals(listOf("n1"), db.eventQueue.selectPendingReadIds().executeAsList())
        db.eventQueue.clearPendingRead("n1")
        assertTrue(db.eventQueue.selectPendingReadIds().executeAsList().isEmpty())
        // Once it has been read, it no longer counts as unread, even after the pending mark is
        // cleared.
        assertTrue(db.eventQueue.selectUnreadIds().executeAsList().isEmpty())
        db.eventQueue.deleteById("n1")
        assertTrue(db.eventQueue.selectAll().executeAsList().isEmpty())
    }

    @Test
    fun aNotificationWithAnEmptyActionsColumnReadsAsHavingNoActions() {
        val db = open()
        // This raw insert skips the column adapters so that an empty string can sit in actions;
        // bind indexes start at 0 and created_at is stored as seconds.
        db.eventQueue.sqlDriver().execute(null,
            "INSERT INTO notification(id, type, title, body, created_at, actions) VALUES (?, ?, ?, ?, ?, ?)", 6) {
            bindString(0, "n2"); bindString(1, "news"); bindString(2, "Hi"); bindString(3, "Body")
            bindDouble(4, 1_736_500_000.0); bindString(5, "")
        }
        // An empty actions string must decode to an empty list and not throw.
        assertEquals(emptyList<NotificationAction>(), db.eventQueue.selectById("n2").executeAsOne().actions)
    }

    @Test
    fun deletingAnActivityDeletesItsActionsAndASeasonInUseCannotBeDeleted() {
        val db = open()
        val season = db.season()
        val start = Instant.parse("2025-02-01T10:00:00Z")
        db.activity("a1", season, start)
        // A lift entry linked to a1 gives the season a dependent activity and gives a1 a dependent
        // session.
        db.sessionStore.insert(
            duration = 600.0, max_alt = 2400.0, min_alt = 2000.0, number_of_type = 1, time_of_day = ActionTimeOfDay.MORNING,
            activityId = "a1", avg_speed = 3.0, calories = 20.0, distance = 900.0, end = start.plusSeconds(600),
            max_lat = 46.1, max_long = 7.1, min_lat = 46.0, min_long = 7.0, min_speed = 0.0, start = start,
            top_speed = 5.0, top_speed_alt = 2300.0, top_speed_lat = 46.05, top_speed_long = 7.05, vertical = 400.0,
            track_ids = null, type = ActionType.LIFT, gps_data = emptyList(),
        )
        // The season deletion must throw because a1 still uses that season; any Exception counts.
        try {
            db.logger.deleteById(season)
            fail("A season with activities was deleted")
        } catch (expected: Exception) {
        }
        // Deleting the activity must also remove its session rows.
        db.authRepository.deleteById("a1")
        assertTrue(db.sessionStore.selectByActivity("a1").executeAsList().isEmpty())
    }

    @Test
    fun openingASchema38DatabaseAddsTheFriendshipTable() {
        // One query makes sure the file exists with the current schema before the driver is
        // closed.
        open().logger.selectAll().executeAsList()
        drivers.removeAt(0).close()
        val file = application.getDatabasePath("slopes.db")
        // The plain framework API drops the friendship table and source_filename and sets version
        // 38, so the next open upgrades the file from 38.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { old ->
            old.execSQL("DROP TABLE friendship")
            old.execSQL("ALTER TABLE activity DROP COLUMN source_filename")
            old.version = 38
        }
        // After the upgrade the friendship table takes rows again, and the friend shows in both
        // queries.
        val db = open()
        db.networkClient.insertOrReplace("f2", "Gus", "Gus", null, false)
        db.networkClient.insertFriendship("f2")
        assertEquals(listOf("f2"), db.networkClient.selectFriendIds().executeAsList())
        assertFalse(db.networkClient.selectFriends().executeAsList().isEmpty())
    }

    /**
     * The receiver is ignored; this returns the driver opened most recently, which is the one
     * behind db in the test that uses it.
     */
    private fun com.zalmetix.slopes.db.NotificationQueries.sqlDriver() = drivers.last()
}
