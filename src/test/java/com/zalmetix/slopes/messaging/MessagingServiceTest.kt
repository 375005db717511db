package com.zalmetix.slopes.messaging

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.beacon.BeaconTracker
import app.net.BackendStandIn
import com.google.firebase.messaging.RemoteMessage
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** Push messages as Firebase hands them to the manifest's messaging service, in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class MessagingServiceTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Firebase starts the service from the manifest and hands it the message's bundle. */
    private fun deliver(vararg fields: Pair<String, String>) {
        val bundle = Bundle().apply { putString("from", "sender"); fields.forEach { (k, v) -> putString(k, v) } }
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun await(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theManifestHandsFirebaseMessagesToTheService() {
        val resolved = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(MessagingService::class.java.name, resolved!!.serviceInfo.name)
    }

    @Test
    fun aBeaconRefreshFetchesTheFriendsLatestLocationsWhileSharing() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val beacon = AppGraph.component.appDataManagerProvider.get() as BeaconTracker
        beacon.localSession = BeaconTrackingSession("s1", "00000000-0000-0000-0000-000000000000")
        beacon.sendEnabled.onNext(true)
        fun franAt(lat: Double): Boolean = beacon.meltaVio.value!!.any { it.friend.id == fran.id && it.location.coordinate().latitude == lat }

        for (lat in listOf(39.6, 39.7)) {
            fran.call("POST", "beacon/track", JSONObject().put("lat", lat).put("lon", -106.4).put("allow_friends", true))
            deliver("action" to "beacon-refresh")
            await("Fran at $lat") { franAt(lat) }
        }
    }

    @Test
    fun aMessageWithTextShowsANotificationThatOpensItsDeepLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deliver("title" to "Trip", "message" to "Fran joined your trip", "deeplink" to "slopes://app/inbox")
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Fran joined your trip", posted.extras.getString("android.text"))
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("slopes://app/inbox", opened.dataString)
        assertEquals("com.zalmetix.slopes.MainActivity", opened.component!!.className)
    }

    @Test
    fun aMessageWithABlankBodyOnlyRunsItsAction() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deliver("title" to "Trip", "message" to " ", "action" to "no-such-action")
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
