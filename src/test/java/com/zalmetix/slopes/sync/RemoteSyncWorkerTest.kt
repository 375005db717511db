/*
 * Tests the job that applies a server-side trip delete to this device. A custom WorkerFactory
 * builds the job with a stub callback that records each deleted id and throws for the id "busy".
 * Each test builds parameters with a chosen run-attempt count, creates the worker through that
 * factory and runs doWork to completion. Together the cases cover a recorded delete, a failing
 * delete that retries until the last attempt, a blank id that fails with its input attached, and a
 * job past its attempts.
 */
package com.zalmetix.slopes.sync

import testsupport.directWorkerParameters
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.activity.SyncCallback
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.KEY_TRIP_ID
import com.zalmetix.slopes.sync.remote.MAX_RETRIES
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteSyncWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The trips the stub store deleted; a delete of "busy" fails, as a locked database would. */
    private val deleted = mutableListOf<String>()

    /** Builds the remote sync jobs the way WorkManager asks a worker factory for them. */
    private val factory = object : WorkerFactory() {
        // Returning null for any other class name lets createWorkerWithDefaultFallback fall back
        // to WorkManager's reflective construction.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            when (workerClassName) {
                DeleteTripFromRemoteSyncWorker::class.java.name ->
                    DeleteTripFromRemoteSyncWorker(appContext, workerParameters, object : SyncCallback {
                override fun getUnsyncedTripIds(): List<String> = emptyList()
                override fun patch(tripId: String, patch: com.zalmetix.slopes.vo.TripPatchData) = Unit
                // check throws an IllegalStateException before the id is recorded, so a "busy"
                // delete reaches the worker as a failure and leaves the list unchanged.
                override fun delete(tripId: String) { check(tripId != "busy") { "database locked" }; deleted += tripId }
            })
                else -> null
            }
    }

    /**
     * attempt defaults to 0, the first run of a job.
     */
    private fun run(input: Data, attempt: Int = 0): ListenableWorker.Result {
        val parameters = directWorkerParameters(factory, input, attempt = attempt)
        val worker = factory.createWorkerWithDefaultFallback(context, DeleteTripFromRemoteSyncWorker::class.java.name, parameters)
            as DeleteTripFromRemoteSyncWorker
        // doWork is a suspend function, so runBlocking waits for its result on the test thread.
        return runBlocking { worker.doWork() }
    }

    @Test
    fun aTripDeletedOnTheServerIsDeletedHere() {
        assertEquals(ListenableWorker.Result.success(), run(workDataOf(KEY_TRIP_ID to "trip-1")))
        // JUnit makes a new instance per test, so the list holds only this test's deletes.
        assertEquals(listOf("trip-1"), deleted)
    }

    @Test
    fun aTripWhoseDeleteFailsIsRetriedWhileAttemptsRemain() {
        val input = workDataOf(KEY_TRIP_ID to "busy")
        assertEquals(ListenableWorker.Result.retry(), run(input))
        // The same failing delete gives up instead of retrying once the attempt count reaches
        // MAX_RETRIES - 1.
        assertEquals(ListenableWorker.Result.failure(), run(input, attempt = MAX_RETRIES - 1))
    }

    @Test
    fun aJobWithoutIdFailsWithItsInputForInspection() {
        // Whitespace counts as no id; the extra "note" key shows that the whole input map comes
        // back in the failure.
        val input = workDataOf(KEY_TRIP_ID to "  ", "note" to "bad payload")
        assertEquals(ListenableWorker.Result.failure(input), run(input))
    }

    @Test
    fun aJobPastItsAttemptsFailsBeforeLookingAtTheId() {
        // Data.EMPTY has no id at all, yet the result is a plain failure with no input attached.
        assertEquals(ListenableWorker.Result.failure(), run(Data.EMPTY, attempt = MAX_RETRIES))
    }
}
