package app.sos

import android.app.Application
import android.content.Intent
import androidx.core.content.ContextCompat
import app.activity.NetworkException
import app.activity.SosRepository
import app.activity.UserStore2
import app.altitude.TrackPoint
import app.beacon.BeaconListener
import app.deeplink.AppPreferences
import app.location.AltitudeOffsetManager
import app.location.GpsLocationProvider
import app.location.SimulatedLocationProvider
import app.util7.NetworkMonitor
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.sos.SosLocationService
import com.zalmetix.slopes.sos.SosSession
import com.zalmetix.slopes.vo.SosBeaconBody
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import sos.EndedState
import sos.IdlePhase
import sos.SendFailure
import sos.SendingPhase
import sos.SendingState
import sos.SessionEndReason
import sos.SharingPhase
import sos.SosDurations
import sos.SosState

/**
 * Shares the user's position for an SOS: the first fix creates the share on the server (its code
 * and the address to poll), the status is polled while the share lasts, and [end] stops it. The
 * screens read [state]; while a screen watches, the manager's own location provider feeds fixes
 * through [updateLocation], and so does the recording listener while a recording runs.
 *
 * The constructor takes what the start path's provider passes (ServiceFactory kind 1).
 */
class SosManager(
    val application: Application,
    val preferences: Any?,
    val userStore: UserStore2,
    val altitudeOffsetManager: AltitudeOffsetManager,
    val api: SosRepository,
    val beaconTracker: BeaconListener,
    val networkMonitor: NetworkMonitor,
    val moshi: Moshi,
) {
    val clock: Clock = Clock.systemUTC()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mutableState = MutableStateFlow(SosState())
    val state: MutableStateFlow<SosState> get() = mutableState
    val flow: MutableStateFlow<SosState> get() = mutableState

    /** The share on the server, null while none exists. */
    var session: SosSession? = null
        private set

    /** One key per manager: the server ties the share's fixes to it. */
    val sharerKey: String = UUID.randomUUID().toString()
    var requestId: String? = null
    var pendingCode: String? = null
    var startTime: Instant? = null
    var lastError: Throwable? = null
    var isStored = false
    var sendJob: Job? = null
    /** Failed sends in a row while offline (sets the wait before the next try). */
    var sendAttempts = 0
    var pollJob: Job? = null

    /** True while a follow-up send runs ([runFollowUp]); later fixes are not sent until it ends. */
    var followUpActive = false

    /** After a rate limit: no follow-up is sent before this instant. */
    var retryAt: Instant? = null
    var expiresAt: Instant?
        get() = retryAt
        set(value) { retryAt = value }

    val sosApi: SosRepository get() = api
    val currentSession: SosSession? get() = session

    fun endSharing(reason: EndReason) = end(reason)

    fun updateSession(session: SosSession?) {
        this.session = session
        mutableState.update { it.copy(code = session?.code) }
    }

    /**
     * A new fix from the location source. A share asked for before any fix existed waits in
     * [SendingPhase] without a sending fix: the first fix sends it.
     */
    fun updateLocation(fix: TrackPoint) {
        mutableState.update { it.copy(latestFix = fix) }
        val current = mutableState.value
        if (current.phase == SendingPhase && current.sendingFix == null && session == null &&
            sendJob?.isActive != true
        ) {
            sendPending()
        }
        // A running share sends each later fix, one at a time and not before a rate limit's retryAt.
        val running = session
        if (current.phase == SharingPhase && running != null && !followUpActive &&
            retryAt?.let { clock.instant().isBefore(it) } != true
        ) {
            followUpActive = true
            scope.launch { runFollowUp(fix, running) }
        }
    }

    fun isBeaconUpdating(): Boolean = beaconTracker.isTrackingActivity == true

    fun buildBeaconBody(fix: TrackPoint, code: String?, requestId: String?): SosBeaconBody {
        val coordinate = fix.coordinate()
        return SosBeaconBody(
            latitude = coordinate.latitude,
            longitude = coordinate.longitude,
            accuracy = fix.accuracy(),
            recordedAt = fix.time().toEpochMilli() / 1000.0,
            sharerKey = sharerKey,
            altitude = fix.altitude(),
            altitudeAccuracy = fix.verticalAccuracy(),
            code = code,
            requestId = requestId,
        )
    }

    /** Starts a share with [code] (null: the server picks one) from the latest fix. */
    fun start(code: String?) {
        sendJob?.cancel()
        pollJob?.cancel()
        updateSession(null)
        pendingCode = code
        sendAttempts = 0
        val startedAt = clock.instant()
        startTime = startedAt
        mutableState.update { it.copy(phase = SendingPhase, sendingFix = null, sentFix = null) }
        sendJob = scope.launch { createSession(code, startedAt) }
        // While the share runs, its foreground service (the SOS notification) keeps the app's location access.
        ContextCompat.startForegroundService(application, Intent(application, SosLocationService::class.java))
    }

    /**
     * Sends the first fix, which creates the share. Offline it waits in [SendingState] with
     * [SendFailure.OFFLINE]; a share the server refuses ends with [SessionEndReason.CREATE_FAILED].
     */
    suspend fun createSession(code: String?, startedAt: Instant) {
        val fix = mutableState.value.latestFix ?: return
        val id = UUID.randomUUID().toString()
        requestId = id
        mutableState.update { it.copy(phase = SendingPhase, sendingFix = fix) }
        try {
            val response = api.beacon(buildBeaconBody(fix, code, id))
            lastError = null
            sendAttempts = 0
            isStored = false
            updateSession(
                SosSession(
                    code = response.code ?: code.orEmpty(),
                    pollPath = response.pollUrl,
                    createdAt = startedAt,
                    beaconSessionId = null,
                ),
            )
            mutableState.update {
                it.copy(phase = SharingPhase, sendingFix = null, sentFix = fix, beaconUpdating = isBeaconUpdating())
            }
            pollJob = scope.launch { poll(response.pollUrl) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetworkException) {
            lastError = e
            // Offline: the send is tried again at retryAt, each wait twice the last (at most a minute).
            val wait = SosDurations.backoff(SosDurations.MIN_BACKOFF, sendAttempts++, BackoffDelays.MAX_BACKOFF)
            mutableState.update {
                it.copy(phase = SendingState(SendFailure.OFFLINE, clock.instant().plus(wait)))
            }
            sendJob = scope.launch {
                delay(wait.toMillis())
                if (session == null && mutableState.value.phase is SendingState) createSession(code, startedAt)
            }
        } catch (e: Exception) {
            lastError = e
            mutableState.update { it.copy(phase = EndedState(SessionEndReason.CREATE_FAILED), sendingFix = null) }
            application.stopService(Intent(application, SosLocationService::class.java))
        }
    }

    /**
     * Polls the share's status while it lasts: fast until the server has stored a fix, then slow.
     * A failed poll waits for the next one.
     */
    suspend fun poll(pollPath: String) {
        while (scope.isActive && session?.pollPath == pollPath) {
            try {
                val status = withTimeoutOrNull(SosDurations.POLL_DELAY.toMillis()) { api.status(pollPath) }
                if (status != null) isStored = isStored || status.stored
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e
            }
            delay(
                if (isStored) SosDurations.SLOW_POLL_INTERVAL.toMillis()
                else SosDurations.FAST_POLL_INTERVAL.toMillis(),
            )
        }
    }

    /** How many screens watch the share; the last one to leave stops the polling. */
    var observerCount = 0

    /** The SOS screens' own fixes (GPS, or the simulated source when the settings ask for it). */
    private var locationProvider: GpsLocationProvider? = null
    private var locationDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /** Starts (again) the location updates the screens' share is sent from. */
    fun startUpdates() {
        stopUpdates()
        val settings = preferences as AppPreferences
        val provider = if (settings.isUseSimulatedLocations) {
            SimulatedLocationProvider(application, "SOS", altitudeOffsetManager, settings)
        } else {
            GpsLocationProvider(application, "SOS", altitudeOffsetManager, true)
        }
        locationProvider = provider
        locationDisposable = provider.locationSubject.subscribe { updateLocation(it) }
        provider.startUpdates()
    }

    fun stopUpdates() {
        locationDisposable?.dispose()
        locationDisposable = null
        locationProvider?.stopUpdates()
        locationProvider = null
    }

    /**
     * A screen starts watching. The first one drops a stored share older than
     * [SosSession.sessionDuration], starts the location updates and reads whether the friend
     * beacon is sending.
     */
    fun addObserver() {
        if (++observerCount == 1) {
            startUpdates()
            val current = session
            if (current != null &&
                Duration.between(current.createdAt, clock.instant()) >= SosSession.sessionDuration
            ) {
                end()
            }
            session?.pollPath?.let { path -> if (pollJob?.isActive != true) pollJob = scope.launch { poll(path) } }
        }
        mutableState.update { it.copy(beaconUpdating = isBeaconUpdating()) }
    }

    /** A screen stops watching; when none is left, updates and polling stop and an ended share resets. */
    fun removeObserver() {
        if (observerCount == 0) return
        if (--observerCount == 0) {
            stopUpdates()
            pollJob?.cancel()
            if (mutableState.value.phase is EndedState) {
                mutableState.update { it.copy(phase = IdlePhase, sentFix = null) }
            }
        }
    }

    /**
     * Shares under [code]: the same code already in progress is not restarted, a null code starts
     * a share only when none is in progress, another code replaces the running share.
     */
    fun updateCode(code: String?) {
        val phase = mutableState.value.phase
        val inProgress = phase == SendingPhase || phase is SendingState || phase == SharingPhase
        if (code != null && code == (session?.code ?: pendingCode) && inProgress) return
        if (code != null || !inProgress) start(code)
    }

    /**
     * Location access was just granted: the watching screens' location updates start, and a share
     * that waits to be sent (started before a fix could be had, or waiting for its retry) is sent now.
     */
    fun onLocationPermissionGranted() {
        if (observerCount > 0) startUpdates()
        val phase = mutableState.value.phase
        val waiting = phase == SendingPhase || phase is SendingState
        if (waiting && sendJob?.isActive != true) sendPending()
    }

    /** Sends the share that waits to be sent, with the code and start time it was asked for with. */
    private fun sendPending() {
        val startedAt = startTime ?: clock.instant()
        sendJob = scope.launch { createSession(pendingCode, startedAt) }
    }

    /** Ends the share: with a [reason] the screen shows why, without one it goes back to idle. */
    fun end(reason: SessionEndReason? = null) {
        sendJob?.cancel()
        pollJob?.cancel()
        updateSession(null)
        pendingCode = null
        mutableState.update {
            it.copy(phase = if (reason == null) IdlePhase else EndedState(reason), sendingFix = null)
        }
        application.stopService(Intent(application, SosLocationService::class.java))
    }
}
