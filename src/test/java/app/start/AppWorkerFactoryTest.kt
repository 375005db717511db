/*
 * Builds an AppWorkerFactory whose map has one entry, for DeleteTripFromRemoteSyncWorker, and
 * checks what it does with three class names. A registered class yields a worker from its creator.
 * A name that loads no class yields null. A class that loads but has no creator in the map throws
 * IllegalArgumentException, with the class name in the message.
 */
package app.start

import testsupport.directWorkerParameters
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.activity.SyncCallback
import app.inject.AppWorkerFactory
import app.inject.WorkerCreator
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The worker factory that SlopesComponent sets on the WorkManager configuration: WorkManager asks
 * it for a worker by class name and it builds the worker through the creator registered for that
 * class.
 */
@RunWith(RobolectricTestRunner::class)
class AppWorkerFactoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The creator builds the delete worker with a SyncCallback that reports no unsynced trips and
     * ignores patch and delete, which is enough to construct the worker.
     */
    private val creator = object : WorkerCreator {
        override fun createWorker(context: Context, workerParameters: WorkerParameters): ListenableWorker =
            DeleteTripFromRemoteSyncWorker(context, workerParameters, object : SyncCallback {
                override fun getUnsyncedTripIds(): List<String> = emptyList()
                override fun patch(tripId: String, patch: com.zalmetix.slopes.vo.TripPatchData) = Unit
                override fun delete(tripId: String) = Unit
            })
    }

    /**
     * Only DeleteTripFromRemoteSyncWorker is registered, so CreateNotificationFromRemoteSyncWorker
     * counts as a class without a creator.
     */
    private val factory = AppWorkerFactory(mapOf(DeleteTripFromRemoteSyncWorker::class.java to Fa.d_2.a(creator)))

    private fun parameters(): WorkerParameters {
        // directWorkerParameters builds WorkerParameters that carry this same factory.
        return directWorkerParameters(factory)
    }

    @Test
    fun aRegisteredWorkerIsCreatedByItsClassName() {
        // Goes through WorkerFactory's public entry point and gets the worker that the registered
        // creator built.
        val worker = factory.createWorkerWithDefaultFallback(context, DeleteTripFromRemoteSyncWorker::class.java.name, parameters())
        assertTrue(worker is DeleteTripFromRemoteSyncWorker)
    }

    @Test
    fun aNameThatNamesNoClassLeavesTheWorkerToAnotherFactory() {
        // Null, rather than an exception, leaves the name to be tried another way.
        assertNull(factory.createWorker(context, "com.zalmetix.slopes.sync.NoSuchWorker", parameters()))
    }

    @Test
    fun aClassWithoutRegisteredCreatorIsRefused() {
        // The refusal must throw IllegalArgumentException naming the class; reaching fail means no
        // exception was thrown.
        try {
            factory.createWorker(context, CreateNotificationFromRemoteSyncWorker::class.java.name, parameters())
            fail("a worker class that has no creator was built")
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message!!.contains(CreateNotificationFromRemoteSyncWorker::class.java.name))
        }
    }
}
