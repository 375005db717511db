/*
 * Records a short GPS ride through RecordingService, ends it so the activity is stored, then runs
 * the refilter and reclassify workers on it through the application's own worker factory. run()
 * builds worker parameters that carry the activity id under KEY_ACTIVITY_ID and blocks on
 * startWork, so each test checks the worker's Result directly. recorded() lets a test rewrite the
 * stored archive before reprocessing; the tests use it to plant two identical raw fixes and a
 * photo name. Two further cases cover a blank id and an id that matches no activity.
 */
package com.zalmetix.slopes.recording.processor

import android.app.Application
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.archive.ArchiveSerializer
import app.csv.LocationCsv
import app.export.readPoints
import app.export.readSummaries
import app.export.storedFile
import app.zip.ZipEdit
import app.zip.ZipFiles
import archive.ActivityArchive
import com.zalmetix.slopes.cabinet.SlopesActivityBackingSource
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.data.RealActivityStore
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.component
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.record
import com.zalmetix.slopes.recording.ride
import com.zalmetix.slopes.recording.storedActivityIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.directWorkerParameters

/** The reprocess workers as WorkManager builds them: through the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ReprocessWorkersTest {
    /**
     * The same application that gpsDevice prepares before each test, so recordings in these tests
     * get GPS fixes.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun device() = gpsDevice(app)

    /**
     * Takes the worker factory from SlopesApplication.workConfig and creates the worker by class
     * name; the !! fails the test if no worker comes back, and startWork().get() blocks until the
     * worker's Result is ready.
     */
    private fun run(worker: Class<*>, activityId: String?): ListenableWorker.Result {
        val factory = (app as SlopesApplication).workConfig.workerFactory
        val params = directWorkerParameters(factory, workDataOf("KEY_ACTIVITY_ID" to activityId))
        return factory.createWorkerWithDefaultFallback(app, worker.name, params)!!.startWork().get()
    }

    @Test
    fun aRecordedActivityIsRefilteredAndReclassified() {
        val controller = record(app)
        ride(app, 0, 12)
        // The end command followed by idling the main looper lets the save finish before the
        // stored ids are read.
        controller.withIntent(command(app, RecordingService.COMMAND_END)).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // single() also asserts that exactly one activity was stored.
        val id = storedActivityIds(app).single()
        // The save keeps the raw log in the activity's archive; the refilter runs over it and
        // writes the actions anew.
        val store = component(app).activityStoreProvider.get() as RealActivityStore
        // Twelve summaries, one for each fix that ride(app, 0, 12) sent.
        assertEquals(12, store.activityQueries.selectById(id).executeAsOne().readSummaries(app)!!.size)
        // The action ids from the save are kept so the refilter can be shown to write new rows
        // instead of keeping the old ones.
        val actionIds = store.actionQueries.selectByActivity(id).executeAsList().map { it.id }

        assertEquals(ListenableWorker.Result.success(), run(RefilterActivityWorker::class.java, id))
        assertNotEquals(actionIds, store.actionQueries.selectByActivity(id).executeAsList().map { it.id })
        assertEquals(ListenableWorker.Result.success(), run(ReclassifyHikesWorker::class.java, id))
        assertEquals(ListenableWorker.Result.success(), run(ReclassifySnowCatWorker::class.java, id))
        // After all three workers the store still holds just the one activity, under the same id.
        assertEquals(setOf(id), storedActivityIds(app))
    }

    /** A recorded run's id, with its archive rewritten by [edit] first. */
    private fun recorded(edit: (java.io.File, com.zalmetix.slopes.db.Activity) -> ZipEdit): String {
        val controller = record(app)
        ride(app, 0, 12)
        controller.withIntent(command(app, RecordingService.COMMAND_END)).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val id = storedActivityIds(app).single()
        // The row is read again for the edit callback, after storedFile has located the archive
        // that ZipFiles.modify rewrites.
        val archive = activity(id).storedFile(app)!!
        ZipFiles.modify(archive, edit(archive, activity(id)))
        return id
    }

    private fun activity(id: String) =
        (component(app).activityStoreProvider.get() as RealActivityStore).activityQueries.selectById(id).executeAsOne()

    @Test
    fun twoIdenticalStandingFixesInTheRawLogAreRefilteredAsOne() {
        // Set inside the edit callback, so the assertion after the refilter can look up the
        // planted fix by its timestamp.
        var standing: com.zalmetix.slopes.location.Location? = null
        val id = recorded { archive, activity ->
            val raw = activity.readSummaries(app)!!
            // Fix 6 of the raw log, copied with its speed set to zero.
            standing = raw[6].updateSpeed(0.0)
            val log = java.io.File(app.cacheDir, ActivityArchive.RAW_GPS_CSV)
            // The new log is fixes 0 to 5, then the standing copy twice in place of fix 6, then
            // fix 7 onward, so 13 entries with two equal ones in the seventh and eighth places.
            log.writeBytes(LocationCsv.encode(raw.take(6) + standing!! + standing!! + raw.drop(7)).readByteArray())
            ZipEdit(archive, listOf(ActivityArchive.RAW_GPS_CSV to log), 2)
        }
        assertEquals(ListenableWorker.Result.success(), run(RefilterActivityWorker::class.java, id))
        // Exactly one point with that timestamp after the refilter, so the duplicate was merged
        // rather than kept or both dropped.
        assertEquals(1, activity(id).readPoints(app)!!.count { it.timestamp == standing!!.timestamp })
    }

    @Test
    fun aRefilteredActivityKeepsThePhotoItsArchiveNames() {
        val id = recorded { archive, _ -> ZipEdit(archive, ArchiveSerializer.write(mapOf(ArchiveSerializer.PHOTO to "photo.jpg")), 1) }
        assertEquals(ListenableWorker.Result.success(), run(RefilterActivityWorker::class.java, id))
        // The photo name is read back from the archive the refilter rewrote.
        assertEquals("photo.jpg", SlopesActivityBackingSource(activity(id).storedFile(app)!!).imageFileName)
    }

    @Test
    fun refilteringWithoutAnActivityIdFails() {
        // A blank id fails outright rather than succeeding or asking for a retry.
        assertEquals(ListenableWorker.Result.failure(), run(RefilterActivityWorker::class.java, ""))
    }

    @Test
    fun anActivityDeletedSinceTheWorkWasQueuedCountsAsDone() {
        // An id with no activity behind it counts as success, so work queued for a deleted day
        // does not fail or retry.
        assertEquals(ListenableWorker.Result.success(), run(RefilterActivityWorker::class.java, "no-such-activity"))
    }
}
