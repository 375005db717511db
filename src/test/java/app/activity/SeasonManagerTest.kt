package app.activity

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.records.Hemisphere
import app.ui.models.openStartPathDatabase
import com.squareup.moshi.Moshi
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

        val south = manager.querySeason(Instant.parse("2025-02-01T12:00:00Z"), ZoneOffset.UTC, -41.0)
        assertEquals(Hemisphere.SOUTHERN, south.hemisphere)
        assertNotEquals(late.id, south.id)
    }
}
