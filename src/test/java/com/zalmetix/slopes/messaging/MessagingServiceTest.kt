/*
 * Drives MessagingService the way Firebase does, inside the app started by StartApplication,
 * against a BackendStandIn that the whole class shares and that saves its state to a temp file.
 * deliver() builds a fresh service for each message, wraps the fields in a RemoteMessage and
 * drains the main looper. await() then polls, idling the looper each round, for results that land
 * on background threads. The tests cover the manifest entry, push-token registration, beacon
 * refreshes, sync and sync-reset passes, and notification posting.
 */
package com.zalmetix.slopes.messaging

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.beacon.BeaconTracker
import androidx.navigation.NavController
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.activity.AccountRepository
import app.net.BackendStandIn
import app.sync.SyncManager
import com.google.firebase.messaging.RemoteMessage
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.StartedApp
import testsupport.awaitThat

/** Push messages as Firebase hands them to the manifest's messaging service, in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class MessagingServiceTest {
    companion object {
        /** The stand-in's saved state, where the devices registered for pushes show. */
        private val stored = File.createTempFile("stand-in", ".json").apply { delete(); deleteOnExit() }
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn(stored) }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Firebase starts the service from the manifest and hands it the message's bundle. */
    private fun deliver(vararg fields: Pair<String, String>) {
        // "from" is set on every message; the given fields are added after it, and a repeated key
        // overwrites it.
        val bundle = Bundle().apply { putString("from", "sender"); fields.forEach { (k, v) -> putString(k, v) } }
        // A new service is created for each delivery, so no state held in the service object
        // carries over between messages.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun await(what: String, check: () -> Boolean) {
        // Allows up to 20 s; each failed round idles the looper and sleeps 20 ms, about a thousand
        // rounds at most, then fails with an IllegalStateException naming what.
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theManifestHandsFirebaseMessagesToTheService() {
        // This resolves only if the manifest declares the service with the Firebase
        // messaging-event intent filter.
        val resolved = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(MessagingService::class.java.name, resolved!!.serviceInfo.name)
    }

    @Test
    fun theTokenFirebaseHandsTheServiceIsRegisteredForTheUsersPushes() {
        // The returned id keys this user's entry in the backend's saved JSON.
        val me = AppGraph.signIn()
        // An install that has its analytics id (one from before the data store migration keeps it).
        AppGraph.userStore.setAnalyticsId("analytics-1")
        // The store is written asynchronously, so the wait covers both the token and the analytics
        // id before the sync starts.
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("push-token-1")
        awaitThat("the stored token") { AppGraph.userStore.getPushToken() == "push-token-1" && AppGraph.userStore.getAnalyticsId() != null }

        // The app comes to the foreground.
        (AppGraph.component.purchaseRepositoryProvider.get() as AccountRepository).initSync()
        // Reads the backend's saved file; a user without a devices array yields an empty list
        // instead of throwing.
        fun devices(): List<String> = JSONObject(stored.readText()).getJSONObject("users").getJSONObject(me).optJSONArray("devices")
            ?.let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("token") } }.orEmpty()
        // Requires exactly one device, so a duplicate registration of the same token would also
        // fail.
        awaitThat("the registered device") { devices() == listOf("push-token-1") }
    }

    @Test
    fun aBeaconRefreshFetchesTheFriendsLatestLocationsWhileSharing() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        // Fran adds this user as a friend on the backend, so Fran appears among the friends'
        // locations.
        fran.call("POST", "app/addFriend/$me")
        val beacon = AppGraph.component.appDataManagerProvider.get() as BeaconTracker
        beacon.localSession = BeaconTrackingSession("s1", "00000000-0000-0000-0000-000000000000")
        // Turning sending on, with a local session set, puts the tracker into the sharing state
        // the refresh needs.
        beacon.sendEnabled.onNext(true)
        // Matches Fran by friend id and exact latitude, so only a location fetched after that
        // round's update counts.
        fun franAt(lat: Double): Boolean = beacon.meltaVio.value!!.any { it.friend.id == fran.id && it.location.coordinate().latitude == lat }

        // Two rounds at different latitudes show that the second push fetches anew rather than
        // keeping the first location.
        for (lat in listOf(39.6, 39.7)) {
            fran.call("POST", "beacon/track", JSONObject().put("lat", lat).put("lon", -106.4).put("allow_friends", true))
            deliver("action" to "beacon-refresh")
            await("Fran at $lat") { franAt(lat) }
        }
    }

    @Test
    fun aSyncResetPushFetchesTheWholeAccountAgain() {
        // WorkManager's instance outlives each test's app in this JVM, with the work earlier tests queued and
        // never ran; the pass's syncing flag waits for all of it (startFullSync ignores a push while set).
        WorkManager.getInstance(app).cancelAllWork().result.get()
        AppGraph.signIn()
        // The trip starts a week ahead and lasts three days; another user of the app creates it on
        // the backend, so only a sync brings it to this device.
        val start = Instant.now().plus(7, ChronoUnit.DAYS)
        val trip = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Powder week")
            .put("start", start.toString()).put("end", start.plus(3, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        val sync = AppGraph.component.syncManagerProvider.get() as SyncManager
        val work = WorkManager.getInstance(app)
        // Counts only ENQUEUED jobs tagged with the trip's remote key.
        fun queued() = work.getWorkInfosByTag(sync.remoteTripKey(trip)).get().filter { it.state == WorkInfo.State.ENQUEUED }

        // A sync brings the trip planned on another device in; its job done, the pass is over.
        deliver("action" to "sync")
        await("the trip's job") { queued().size == 1 }
        val job = queued().single().id
        // Runs the queued job directly; it is then cancelled so it no longer counts as queued and
        // the pass can finish.
        assertEquals(ListenableWorker.Result.success(), StartedApp().runQueued(job))
        work.cancelWorkById(job).result.get()
        await("the end of the pass") { !sync.isSyncing }

        // The reset pass asks for everything again, so the trip this device has is queued once more.
        deliver("action" to "sync-reset")
        await("the trip's job again") { queued().size == 1 }
        // The reset pass has ended once the activity sync token is no longer "reset".
        await("the end of the reset pass") { sync.lastActivitySyncToken != "reset" }
        // A different job id shows that the reset queued a new job rather than keeping the earlier
        // one.
        assertNotEquals(job, queued().single().id)
    }

    @Test
    fun aMessageWithTextShowsANotificationThatOpensItsDeepLink() {
        // Without POST_NOTIFICATIONS granted, nothing would post, and single() would fail whatever
        // the service did.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deliver("title" to "Trip", "message" to "Fran joined your trip", "deeplink" to "slopes://app/inbox")
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Fran joined your trip", posted.extras.getString("android.text"))
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("slopes://app/inbox", opened.dataString)
        // The content intent targets MainActivity and carries the message's deep link as its data.
        assertEquals("com.zalmetix.slopes.MainActivity", opened.component!!.className)
    }

    @Test
    fun aTripMessageIsPostedOnTheTripsChannelAndOpensTheTripOnTheRecordTab() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deliver("title" to "Trip", "message" to "Fran joined Powder week", "action-category" to "com.zalmetix.slopes.trips.joined", "tripID" to "t1")
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("slopes_push_trips", posted.channelId)
        // The trip notification carries one action, titled Directions.
        assertEquals(listOf("Directions"), posted.actions.map { it.title.toString() })
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("com.zalmetix.slopes.MainActivity", opened.component!!.className)
        // The record tab is the graph's start, so the deep link names the graph only, with the trip as its argument.
        assertEquals(listOf(R.id.main_navigation), opened.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.toList())
        // The trip id travels as the tripId argument in the deep link's single argument bundle.
        assertEquals("t1", opened.getParcelableArrayListExtra(NavController.KEY_DEEP_LINK_ARGS, Bundle::class.java)!!.single().getString("tripId"))
    }

    @Test
    fun aMessageWithABlankBodyOnlyRunsItsAction() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A whitespace-only body posts nothing even with permission granted, and an unknown action
        // raises no error.
        deliver("title" to "Trip", "message" to " ", "action" to "no-such-action")
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
