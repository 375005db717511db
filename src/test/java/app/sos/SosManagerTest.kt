/*
 * Drives SosManager through Retrofit against the server that BackendStandIn starts once for the
 * whole class, with a fresh manager and repository built for each test. Tests start a share, then
 * wait on the manager's state flow, or poll flags such as isStored and followUpActive, under
 * 15-second timeouts, because creation, polling and follow-up sends finish after the calls return.
 * Besides the lifecycle and the refused share, they cover polling that restarts when an observer
 * comes back, a start held until the first fix, and how retryAt and an unreachable server affect
 * follow-up fixes.
 */
package app.sos

import android.location.Location
import org.robolectric.RuntimeEnvironment
import app.activity.SosRepository
import app.activity.UserStore
import app.beacon.BeaconListener
import app.deeplink.AppPreferences
import app.location.AltitudeOffsetManager
import app.location.LocationFix
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.util7.NetworkMonitor
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.SosService
import com.zalmetix.slopes.vo.ErrorResponse
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sos.EndedState
import sos.IdlePhase
import sos.SessionEndReason
import sos.SharingPhase

/**
 * An SOS share of the user's position against the backend stand-in: the first fix creates the
 * share (a code and the address to poll), the poll finds the fix stored, and ending it goes back
 * to idle; a share the server refuses ends as not created.
 */
@RunWith(RobolectricTestRunner::class)
class SosManagerTest {

    companion object {
        /**
         * One BackendStandIn serves every test in the class: it starts before the first test and
         * is closed after the last.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }

    private val application = RuntimeEnvironment.getApplication()
    /**
     * The Instant and LocalDate adapters are registered once, and this same Moshi instance goes to
     * Retrofit's converter, to UserStore and to SosManager.
     */
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()

    /**
     * A BeaconListener that reports no tracking activity and no sharing during a recording, and
     * does nothing on its other calls, so the manager's beacon calls have no effect.
     */
    private val beacon = object : BeaconListener {
        override val isTrackingActivity: Boolean? = false
        override fun advertiseAndDiscover() = Unit
        override fun setShareDuringRecording(share: Boolean) = Unit
        override fun isShareDuringRecording() = false
        override fun sendLocation() = Unit
    }

    /**
     * A GPS fix at longitude 7.5 with 8 m accuracy and the current time. The default latitude
     * 46.4667 is what later tests compare against to see whether a newer fix replaced the first
     * one.
     */
    private fun fix(lat: Double = 46.4667) = LocationFix(
        Location("gps").apply {
            latitude = lat
            longitude = 7.5
            altitude = 2100.0
            accuracy = 8f
            time = System.currentTimeMillis()
        },
        false,
    )

    /**
     * Connects a SosManager to a Retrofit client at baseUrl, and gives SosRepository both the
     * SosService and a converter that parses error bodies as ErrorResponse. With withFix, a first
     * fix is fed in before the test calls start; otherwise the test supplies it.
     */
    private fun manager(baseUrl: String, withFix: Boolean = true): SosManager {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val repository = SosRepository(
            retrofit.create(SosService::class.java),
            retrofit.responseBodyConverter<ErrorResponse>(ErrorResponse::class.java, arrayOf()),
        )
        return SosManager(
            application, AppPreferences(application), UserStore(application, moshi), AltitudeOffsetManager(application),
            repository, beacon, NetworkMonitor(application), moshi,
        ).apply {
            if (withFix) updateLocation(fix())
        }
    }

    @Test
    fun anSosShareIsCreatedPolledUntilStoredAndEnded() = runBlocking {
        val manager = manager(ApiEndpoint.baseUrl)

        manager.start(null)
        // first suspends until the state flow emits a SharingPhase value, which carries the code
        // the server assigned.
        val sharing = withTimeout(15_000) { manager.state.first { it.phase == SharingPhase } }

        // The assigned code must be exactly six digits.
        assertTrue("code ${sharing.code}", sharing.code!!.matches(Regex("\\d{6}")))
        assertTrue(manager.session!!.pollPath.contains("/sos/status/"))
        // isStored is a plain property, not a flow, so it is checked every 100 ms until the poll
        // sees the fix stored on the server.
        withTimeout(15_000) { while (!manager.isStored) kotlinx.coroutines.delay(100) }

        // end() resets the manager before it returns: the phase is already Idle and the session
        // cleared on the next lines.
        manager.end()
        assertEquals(IdlePhase, manager.state.value.phase)
        assertNull(manager.session)
    }

    @Test
    fun aShareWatchedAgainAfterTheLastScreenLeftIsPolledAgain() = runBlocking {
        val manager = manager(ApiEndpoint.baseUrl)
        // An observer is registered before the share starts, so status polling runs while a screen
        // watches.
        manager.addObserver()
        manager.start(null)
        withTimeout(15_000) { while (!manager.isStored) kotlinx.coroutines.delay(100) }

        // The last screen leaves (the polling stops), then a screen watches the share again.
        manager.removeObserver()
        manager.addObserver()

        // An active pollJob shows that addObserver restarted the polling that removeObserver had
        // stopped.
        assertTrue("the share's status is polled again", manager.pollJob?.isActive == true)
        manager.end()
    }

    @Test
    fun aShareTheServerRefusesEndsAsNotCreated() = runBlocking {
        // No SOS route under this path: the server refuses the share with a 404.
        val manager = manager(ApiEndpoint.baseUrl + "retired/")

        manager.start(null)
        // EndedState carries a reason, so the wait matches by type; the exact reason is checked
        // next.
        val ended = withTimeout(15_000) { manager.state.first { it.phase is EndedState } }

        // A refused creation ends with CREATE_FAILED and leaves no session.
        assertEquals(EndedState(SessionEndReason.CREATE_FAILED), ended.phase)
        assertNull(manager.session)
    }

    @Test
    fun aShareAskedForBeforeTheFirstFixIsSentWithThatFix() = runBlocking {
        val manager = manager(ApiEndpoint.baseUrl, withFix = false)

        manager.start(null)
        // Gives the manager time to act on start; with no fix it must not have created a session.
        kotlinx.coroutines.delay(200)
        assertNull("nothing is sent without a fix", manager.session)

        manager.updateLocation(fix())
        val sharing = withTimeout(15_000) { manager.state.first { it.phase == SharingPhase } }

        // The share went out with the fix supplied after start.
        assertTrue(sharing.sentFix != null)
        manager.end()
    }

    @Test
    fun aRunningShareSendsLaterFixesButNotBeforeARateLimitsRetryAt() = runBlocking {
        val manager = manager(ApiEndpoint.baseUrl)
        manager.start(null)
        withTimeout(15_000) { manager.state.first { it.phase == SharingPhase } }

        // A rate limit's retryAt lies ahead: the next fix waits.
        manager.retryAt = Instant.now().plusSeconds(60)
        // With retryAt a minute ahead, the new fix is held back and no follow-up send starts.
        manager.updateLocation(fix(46.47))
        assertFalse(manager.followUpActive)

        // With retryAt one second in the past, the next fix is sent: the state reports latitude
        // 46.48 as sentFix, and the follow-up is allowed to finish before end().
        manager.retryAt = Instant.now().minusSeconds(1)
        manager.updateLocation(fix(46.48))
        withTimeout(15_000) { manager.state.first { it.sentFix?.coordinate()?.latitude == 46.48 } }
        withTimeout(15_000) { while (manager.followUpActive) kotlinx.coroutines.delay(50) }
        manager.end()
    }

    @Test
    fun aFollowUpThatCannotReachTheServerIsDroppedAndTheShareGoesOn() = runBlocking {
        val ownBackend = BackendStandIn()
        val manager = manager(ApiEndpoint.baseUrl)
        manager.start(null)
        withTimeout(15_000) { manager.state.first { it.phase == SharingPhase } }
        ownBackend.close()
        System.setProperty(ApiEndpoint.PROPERTY, backend.baseUrl)

        // A follow-up for a new latitude is started, and the test waits until it is no longer
        // active.
        manager.updateLocation(fix(46.48))
        withTimeout(15_000) { while (manager.followUpActive) kotlinx.coroutines.delay(50) }

        assertEquals(SharingPhase, manager.state.value.phase)
        // sentFix still holds the first fix's default 46.4667, so the dropped follow-up did not
        // replace it, and the share stays in SharingPhase.
        assertEquals(46.4667, manager.state.value.sentFix!!.coordinate().latitude, 0.0)
        manager.end()
    }
}
