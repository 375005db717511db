package app.start

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.inject.AppWorkerFactory
import app.net.BackendStandIn
import app.sync.SyncManager
import com.zalmetix.slopes.R
import com.zalmetix.slopes.analytics.ProcessEventsWorker
import com.zalmetix.slopes.billing.ConsumeWorker
import com.zalmetix.slopes.messaging.MessagingService
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker
import com.zalmetix.slopes.search.ActivityLocationBackfillWorker
import com.zalmetix.slopes.sos.SosLocationService
import com.zalmetix.slopes.sync.PurchaseSyncWorker
import com.zalmetix.slopes.sync.local.*
import com.zalmetix.slopes.sync.remote.*
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.StartedApp
import testsupport.awaitThat
import testsupport.awaitValue
import testsupport.directWorkerParameters

/** What the start offers besides screens: its workers, services and process observers, in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class StartJobsTest {
    companion object {
        /**
         * Set in start(); stop() would throw UninitializedPropertyAccessException if start() never
         * ran.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()

        /** Every worker class in the build. */
        val workers = listOf(
            OfflineMapsDownloadWorker::class.java, OfflineCheckForUpdatesWorker::class.java, ProcessEventsWorker::class.java,
            ConsumeWorker::class.java, MappingSyncWorker::class.java, RefilterActivityWorker::class.java,
            ReclassifyHikesWorker::class.java, ReclassifySnowCatWorker::class.java, ActivityLocationBackfillWorker::class.java,
            CreateActivityFromRemoteSyncWorker::class.java, UpdateActivityFromRemoteSyncWorker::class.java,
            DeleteActivityFromRemoteSyncWorker::class.java, CreateActivityFromLocalSyncWorker::class.java,
            UpdateActivityFromLocalSyncWorker::class.java, DeleteActivityFromLocalSyncWorker::class.java,
            PurchaseSyncWorker::class.java, CreateTripFromRemoteSyncWorker::class.java, UpdateTripFromRemoteSyncWorker::class.java,
            DeleteTripFromRemoteSyncWorker::class.java, CreateTripFromLocalSyncWorker::class.java,
            UpdateTripFromLocalSyncWorker::class.java, DeleteTripFromLocalSyncWorker::class.java,
            UploadMapFeatureFromLocalSyncWorker::class.java, UploadCollectionFromLocalSyncWorker::class.java,
            DeleteLibraryItemFromLocalSyncWorker::class.java, RefreshMapFeatureFromRemoteSyncWorker::class.java,
            RefreshCollectionFromRemoteSyncWorker::class.java, DeleteLibraryItemFromRemoteSyncWorker::class.java,
            CreateNotificationFromRemoteSyncWorker::class.java, UpdateNotificationFromRemoteSyncWorker::class.java,
            DeleteNotificationFromRemoteSyncWorker::class.java, UpdateNotificationFromLocalSyncWorker::class.java,
            DeleteNotificationFromLocalSyncWorker::class.java, CreateEventFromRemoteSyncWorker::class.java,
            UpdateEventFromRemoteSyncWorker::class.java, DeleteEventFromRemoteSyncWorker::class.java,
            RefreshFriendFromRemoteSyncWorker::class.java,
        )
    }

    /**
     * JUnit makes a new instance for each test method, so each test starts its own app.
     */
    private val app = StartedApp()

    @Test
    fun theAppsWorkerFactoryMakesEveryWorkerAndEachRunsToAResult() {
        AppGraph.signIn()
        val factory = app.application.workConfig.workerFactory
        // The factory's keys must equal this list exactly, so a worker without a provider, or a
        // provider for a class not listed, fails here.
        assertEquals(workers.toSet(), (factory as AppWorkerFactory).workerProviders.keys)
        // Each job with ids that the device and the server know nothing of.
        val input = workDataOf(PAYLOAD_KEY to UUID.randomUUID().toString(), "KEY_ACTIVITY_ID" to UUID.randomUUID().toString(),
            LocalSyncWorker.KEY_ACTION_VALUE to UUID.randomUUID().toString())
        // associateWith runs the jobs one after another and keeps each job's Result under its
        // class.
        val results = workers.associateWith { job ->
            val worker = factory.createWorkerWithDefaultFallback(app.application, job.name, directWorkerParameters(factory, input))
            // The worker made must be exactly the named class, not another worker or a subclass.
            assertEquals(job, worker.javaClass)
            // startWork gives a future; the wait is labelled with the job's name so a hang names
            // the worker, and get() then takes the Result.
            val running = worker.startWork()
            awaitThat(job.simpleName) { running.isDone }
            running.get()
        }
        // The jobs that need no stored thing, or end their job when the thing is gone, do their work; the others
        // fail or retry for an id that nothing knows.
        for (job in listOf(OfflineCheckForUpdatesWorker::class.java, ProcessEventsWorker::class.java, RefilterActivityWorker::class.java,
                ReclassifyHikesWorker::class.java, ReclassifySnowCatWorker::class.java, ActivityLocationBackfillWorker::class.java,
                CreateActivityFromRemoteSyncWorker::class.java, DeleteActivityFromRemoteSyncWorker::class.java,
                CreateTripFromRemoteSyncWorker::class.java, DeleteLibraryItemFromRemoteSyncWorker::class.java,
                UpdateNotificationFromLocalSyncWorker::class.java, DeleteEventFromRemoteSyncWorker::class.java))
            // Only these twelve must succeed with the default empty output; the other jobs'
            // results are gathered but not checked.
            assertEquals(job.simpleName, ListenableWorker.Result.success(), results[job])
    }

    @Test
    fun theLocationBackfillTheStartQueuesRunsOnce() {
        // single() fails unless the start left exactly one enqueued request under that unique
        // name.
        val queued = WorkManager.getInstance(app.application).getWorkInfosForUniqueWork("activity-location-backfill").get()
            .single { it.state == WorkInfo.State.ENQUEUED }
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued.id))
        // The flag is read with a default of false, so success alone is not enough: the run must
        // also have written the preference.
        assertTrue(app.application.slopesSettings.sharedPreferences.getBoolean("pref_has_backfilled_activity_locations", false))
    }

    @Test
    fun theSosLocationServiceStartsInTheForeground() {
        val intent = Intent(app.application, SosLocationService::class.java)
        // The manifest must map this intent to the service class itself.
        assertEquals(SosLocationService::class.java.name, app.application.packageManager.resolveService(intent, 0)!!.serviceInfo.name)
        // Start flags 0, start id 1.
        val service = Robolectric.buildService(SosLocationService::class.java, intent).create().startCommand(0, 1).get()
        // The !! fails if the service never called startForeground.
        val shown = shadowOf(service).lastForegroundNotification!!
        assertEquals(app.application.getString(R.string.sos_notification_title), shown.extras.getString("android.title"))
        // Starting in the foreground must not be followed by the service stopping itself.
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aPushFromPlayServicesReachesTheMessagingService() {
        // From Android 13 on, posting a notification needs this runtime permission.
        shadowOf(app.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The message id is fresh on each run; the title and message extras are what the
        // notification should show.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.application.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("from", "sender").putExtra("google.message_id", "m-${System.nanoTime()}")
            .putExtra("title", "Trip").putExtra("message", "Fran joined your trip")
        // Exactly one receiver in the app's package takes the RECEIVE action: the Firebase
        // receiver from the merged manifest.
        assertEquals("com.google.firebase.iid.FirebaseInstanceIdReceiver",
            app.application.packageManager.queryBroadcastReceivers(push, 0).single().activityInfo.name)

        app.application.sendBroadcast(push)
        // Play services' own starts (the message's acknowledgement to its package) are passed over.
        val event = awaitValue { generateSequence { shadowOf(app.application).nextStartedService }
            .firstOrNull { it.component?.packageName == app.application.packageName } }
        // The first service started in the app's own package must be MessagingService.
        assertEquals(MessagingService::class.java.name, event.component!!.className)
        // Robolectric only records startService, so the test builds the service itself from the
        // captured intent.
        Robolectric.buildService(MessagingService::class.java, event).create().startCommand(0, 1)
        val notifications = shadowOf(app.application.getSystemService(android.app.NotificationManager::class.java))
        // The notification is posted asynchronously, so it is polled for.
        awaitThat("the notification") { notifications.allNotifications.isNotEmpty() }
        // The message extra comes out as the notification's text.
        assertEquals("Fran joined your trip", notifications.allNotifications.single().extras.getString("android.text"))
    }

    @Test
    fun aNewPushTokenIsKeptForTheAccount() {
        // onNewToken is called directly on a freshly created service, without any push.
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("push-token-1")
        // The token reaches the user store asynchronously, so it is polled for.
        awaitThat("the stored token") { AppGraph.userStore.getPushToken() == "push-token-1" }
    }

    @Test
    fun comingToTheForegroundSyncsAndTheDateChangeIsTold() {
        // Earlier tests' queued work outlives their apps in this JVM; the pass's syncing flag waits for it.
        val work = WorkManager.getInstance(app.application)
        // Waiting for the cancellation result makes sure no earlier work is left when this pass
        // starts.
        work.cancelAllWork().result.get()
        AppGraph.signIn()
        // A trip one week ahead, lasting three days, at UTC offset 0.
        val start = Instant.now().plus(7, ChronoUnit.DAYS)
        // Another client of the backend creates the trip, so only a sync can bring it to this
        // device; the trip's id is read from data.id.
        val trip = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Powder week")
            .put("start", start.toString()).put("end", start.plus(3, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        // The cast reaches remoteTripKey and isSyncing, which the provider's type does not show.
        val sync = AppGraph.component.syncManagerProvider.get() as SyncManager
        val tracker = app.application.lifecycleTracker
        // Infos for work that finished or was cancelled stay under the tag, so only ENQUEUED ones
        // count.
        fun queued() = work.getWorkInfosByTag(sync.remoteTripKey(trip)).get().filter { it.state == WorkInfo.State.ENQUEUED }

        // The process lifecycle tells the tracker (ProcessLifecycleOwner sees no activity start here): the pass
        // brings in the trip planned on another device.
        tracker.onStart(ProcessLifecycleOwner.get())
        assertTrue(tracker.isForeground)
        // The pass must queue exactly one job for this trip.
        awaitThat("the trip's job") { queued().size == 1 }
        val job = queued().single().id
        assertEquals(ListenableWorker.Result.success(), app.runQueued(job))
        // The job already ran by hand; cancelling it keeps the enqueued copy from running again or
        // holding up the pass.
        work.cancelWorkById(job).result.get()
        // The pass has to end before the stop, so the stop does not cut into it.
        awaitThat("the end of the pass") { !sync.isSyncing }
        tracker.onStop(ProcessLifecycleOwner.get())
        assertFalse(tracker.isForeground)

        var days = 0
        // The counter only sees changes sent after this subscription.
        app.application.dayTracker.changedSubject.subscribe { days++ }
        app.application.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        // The broadcast is delivered on the main looper, so the looper is run before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, days)
    }
}
