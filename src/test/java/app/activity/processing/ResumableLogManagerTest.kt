/*
 * Checks how recording logs written by ActivityLogBuffer are found again by a ResumableLogManager
 * over the same root folder. A buffer collects entries and appends them to its file on each
 * flush(); delete() removes the file and stops later writes. The manager offers a log unless it is
 * open as currentLog or its name marks it errored.
 */
package app.activity.processing

import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.io.File
import java.nio.file.Files
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResumableLogManagerTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own temporary folder.
     */
    private val root: File = Files.createTempDirectory("recording-logs").toFile()

    /**
     * Only the timestamp varies between locations; coordinate, altitude and accuracies are fixed.
     */
    private fun location(seconds: Long) = AndroidLocationFactory().create(
        LocationCoordinate2D(46.0, 7.0), 1500.0, 5.0, 3.0, 0.0, 0.0, 2.0, Instant.ofEpochSecond(seconds),
    )

    @Test
    fun aFlushedLogIsFoundAndReadBack() {
        val log = ActivityLogBuffer(File(root, "20260110090000+0100-raw.csv"))
        log.entries += listOf(location(1_768_035_600), location(1_768_035_605))
        log.flush()
        log.entries += location(1_768_035_610)
        // The second flush adds to the first, so three entries are read back.
        log.flush()

        val manager = ResumableLogManager(root)
        assertTrue(manager.hasResumableLog())

        manager.currentLog = manager.nonErroredLogs().single()
        assertEquals(3, manager.readResumableEntries().size)
        // While a log is open, it is not offered again.
        assertFalse(manager.hasResumableLog())
    }

    @Test
    fun erroredLogsAreNotResumed() {
        val log = ActivityLogBuffer(File(root, "20260110090000+0100-raw-errored.csv"))
        log.entries += location(1_768_035_600)
        log.flush()

        // The "-errored" part of the file name is what marks the log as errored.
        assertTrue(log.isErrored())
        assertFalse(ResumableLogManager(root).hasResumableLog())
    }

    @Test
    fun aDeletedLogWritesNothingMore() {
        val log = ActivityLogBuffer(File(root, "20260110090000+0100-raw.csv"))
        log.entries += location(1_768_035_600)
        log.flush()
        log.delete()
        log.entries += location(1_768_035_605)
        log.flush()

        assertFalse(log.file.exists())
        assertTrue(log.entries.isEmpty())
    }
}
