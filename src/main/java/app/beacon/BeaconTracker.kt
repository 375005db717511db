/*
 * Shares the user's location with friends through a beacon API and keeps the friends' latest
 * locations as observable state. BeaconTracker reacts to recording status changes: leaving
 * STARTING creates a BeaconTrackingSession and wires location, app-state and resort subscriptions,
 * while UNSAVED or DISCARDING sends a last location and tears them down. sendLocation posts the
 * user's own fix and sendStationaryLocation polls friends' locations into meltaVio. Each keeps a
 * single in-flight request whose start time serves as its identity and feeds hasPendingSend. The
 * session and recording flag are written to a JSON backup whenever localSession is assigned or the
 * flag changes, and are restored in init.
 */
package app.beacon

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import app.activity.BeaconSettings
import app.activity.FriendManager
import app.activity.FriendRepository
import app.activity.FriendStore
import app.activity.SessionRepository
import app.activity.SyncListener2
import app.activity.UserStore2
import app.util7.NetworkMonitor
import app.deeplink.AppPreferences
import app.event.EventManager
import app.lifecycle.LifecycleTracker
import app.location.Location2
import app.location.LocationFix as Location
import app.location.LocationSource
import app.location.ResortRepository
import app.location.LocationUtils
import app.location.ResortManager
import logging.AppLog
import app.records.BeaconLocationResponse
import app.records.RecordingState
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.plugin.vo.BeaconState
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import com.zalmetix.slopes.vo.BeaconResponse
import com.zalmetix.slopes.vo.OnlineFriend
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx2.asObservable as asObservable2
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import java.io.File
import java.security.SecureRandom
import java.time.Duration
import java.time.LocalDateTime
import java.util.LinkedHashSet
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlin.random.asKotlinRandom

/** Manages sending your current location to the beacon feed. */
class BeaconTracker internal constructor(
    val application: Application,
    val settings: AppPreferences,
    private val sessionRepository: UserStore2,
    friendStore: FriendStore,
    eventRepository: EventManager,
    private val appState: LifecycleTracker,
    private val moshi: Moshi,
    private val beaconApi: SessionRepository,
    networkMonitor: NetworkMonitor,
    private val resortManager: LocationSource,
    private val friendsRepository: BeaconSettings,
    private val userRepository: SyncListener2,
    private val localeHelper: LocaleHelper,
) : RecordingListener, BeaconListener {
    /**
     * Set only when a send succeeds, and cleared at the end of a recording and in stopTracking();
     * maybeSendStationaryLocation measures the 25 m movement threshold from it.
     */
    var lastSentLocation: Location? = null

    /** The user store, locale helper and current session under the names the tracker's callbacks (RecordingStateCallback) read. */
    val featureFlags: UserStore2 get() = sessionRepository
    val unitFormatter: LocaleHelper get() = localeHelper
    /**
     * Delegates to localSession, so assigning through this property also triggers saveState.
     */
    var session: BeaconTrackingSession?
        get() = localSession
        set(value) { localSession = value }
    /**
     * Stays null until onServiceBound supplies a service; until then sendLocation and
     * maybeSendStationaryLocation return without doing anything.
     */
    var recordingService: RecordingService? = null
    /**
     * The own-location request still in flight, with its start time; it is reset to null when that
     * request finishes, so isSendDue's 30 s gate only applies while a send is outstanding.
     */
    private var pendingSend: PendingSend? = null
    /**
     * The friends' location poll still in flight; sendStationaryLocation uses its start time for
     * the same 30 s gate.
     */
    private var pendingStationarySend: PendingSend? = null
    /**
     * Subscriptions created when a recording leaves STARTING; they are replaced on the next start
     * and disposed when the recording becomes UNSAVED or DISCARDING.
     */
    private var recordingDisposables: CompositeDisposable? = null
    /**
     * The periodic poll from startTimer; it exists only while sharing during recording is on.
     */
    var timerSubscription: Disposable? = null
    var isSendingLocation = false

    /**
     * True while a recording is active or sharing is on; sendLocation sends nothing while it is
     * false.
     */
    val sendEnabled = BehaviorSubject.createDefault(false)
    val stopRequested = BehaviorSubject.createDefault(true)
    /**
     * True while a location send, a friends' poll or the first friend-list fetch is running;
     * setPendingSend and setPendingStationarySend recompute it from both pending fields.
     */
    private val hasPendingSend = BehaviorSubject.createDefault(false)
    val shareDuringRecording = BehaviorSubject.createDefault(false)
    private val activeRecording = BehaviorSubject.createDefault(false)
    val lastLocation = BehaviorSubject.createDefault(Optional.empty<Location>())
    /**
     * The friends' locations from the latest poll, already sorted by validateResponse; it is
     * emptied when tracking stops and at a recording start that is not sending.
     */
    val meltaVio = BehaviorSubject.createDefault(emptyList<BeaconLocationResponse>())

    /** Whether a send or fetch is running, under the beacon status layout's name. */
    val hasActiveSend: BehaviorSubject<Boolean>
        get() = hasPendingSend

    /** When this device's location was last delivered; empty while the friends' list is cleared. */
    val sessionSubject = BehaviorSubject.createDefault(Optional.empty<LocalDateTime>())

    /** Whether the location is shared while recording, under the record screen's name. */
    val beaconState: BehaviorSubject<Boolean>
        get() = shareDuringRecording

    /** Whether beacon sharing is on, under the share receiver's names. */
    val incomingEnabled: BehaviorSubject<Boolean>
        get() = shareDuringRecording

    /** Whether a recording with a shared link runs, under the upcoming trip screen's name. */
    val isRecording: Observable<Boolean>
        get() = activeRecording

    /** Whether this device's location is being sent, under the upcoming trip screen's name. */
    val hasSharedLocation: Observable<Boolean>
        get() = sendEnabled

    /**
     * setEnabled and update are shorter names for setShareDuringRecording and sendLocation.
     */
    fun setEnabled(enabled: Boolean) = setShareDuringRecording(enabled)

    fun update() = sendLocation()

    /** The friends' latest beacon locations, under the record screen's name. */
    val nearbyBeacons: BehaviorSubject<List<BeaconLocationResponse>>
        get() = meltaVio

    /**
     * A private preferences file named after the package; only the alerts-prompted flag is kept
     * here.
     */
    private val prefs = application.getSharedPreferences("${application.packageName}.BEACON_PLUGIN", Context.MODE_PRIVATE)
    /**
     * Kept in noBackupFilesDir, which Android excludes from automatic backup; it holds the
     * BeaconState JSON that saveState writes.
     */
    private val backupFile = File(application.noBackupFilesDir, "BeaconState.backup")

    /**
     * The observer runs on every assignment, even one that repeats the current value, so each
     * write to the session rewrites or deletes the backup file.
     */
    var localSession: BeaconTrackingSession? by Delegates.observable(null) { _, _, _ -> saveState() }

    /**
     * Any sendLocation triggered during init by a subscription that emits at once returns at its
     * first check, because recordingService is still null. That early return keeps it from
     * reaching handler and sendRunnable, which are initialised further down.
     */
    init {
        // A missing or non-boolean preference value maps to false, so sharing turns off.
        settings.changes.observe(PREF_SHARE_DURING_RECORDING)
            .map { it == true }
            .subscribe { setShareDuringRecording(it) }

        // Any change in the user store re-checks the login; logging out stops tracking and turns
        // sharing off.
        sessionRepository.changes
            .map { sessionRepository.isLoggedIn() }
            .subscribe { isEnabled -> if (!isEnabled) stopTracking() }

        // distinctUntilChanged means only a switch between "no events" and "some events" triggers
        // a poll, not every change to the list.
        val events = eventRepository.observeEvents().map { it.isNotEmpty() }.distinctUntilChanged()
        // Both sources are mapped to Unit so they can be merged; a change in the friend list or in
        // event presence refreshes the friends' locations.
        Observable.merge(
            (friendStore as FriendManager).subject.map { },
            events.asObservable(Dispatchers.IO).map { },
        ).subscribe { sendStationaryLocation() }
        // Only a switch back online (a true status) triggers a poll.
        networkMonitor.status.filter { it }.subscribe { sendStationaryLocation() }

        // A missing, unreadable or malformed backup yields null, which is handled like a fresh
        // start with no session and no active recording.
        val state = if (backupFile.exists()) {
            try {
                moshi.adapter(BeaconState::class.java).fromJson(backupFile.readText())
            } catch (ignored: Throwable) {
                null
            }
        } else {
            null
        }

        // The backup's flag is the one saveState writes: whether a recording was active.
        val isRecording = state != null && state.hasSharedLink
        activeRecording.onNext(isRecording)
        sendEnabled.onNext(isRecording || shareDuringRecording.value == true)
        localSession = state?.session

        // Unlike the poll above, every network status emission, online or offline, attempts a
        // send; sendLocation itself checks the session, the sendEnabled flag and the login.
        networkMonitor.status.subscribe { sendLocation() }
        // The settings subscription may already have started the timer; startTimer disposes any
        // earlier subscription, so only one timer runs.
        if (shareDuringRecording.value == true) startTimer()
    }

    /**
     * Runs the delayed resend and stationary runnables on the main thread, where the request
     * callbacks also run.
     */
    val handler = Handler(Looper.getMainLooper())

    private val sendRunnable = Runnable { sendLocation() }
    val stationaryRunnable = Runnable { maybeSendStationaryLocation() }

    /**
     * Emptied at each recording start and in stopTracking().
     */
    val sentLocationIds = LinkedHashSet<String>()

    /**
     * Read from prefs once at construction; every assignment writes the new value straight back.
     */
    private var hasPromptedForAlerts: Boolean by Delegates.observable(prefs.getBoolean(PREF_HAS_PROMPTED, false)) { _, _, value ->
        prefs.edit { putBoolean(PREF_HAS_PROMPTED, value) }
    }

    /**
     * An empty list means the friends have not been loaded, so a fetch that returns no friends is
     * repeated on the next loadFriends.
     */
    private var friends: List<OnlineFriend> = emptyList()

    /** The recording service bound, or null once it is unbound. */
    override fun onServiceBound(recordingService: RecordingService?) {
        this.recordingService = recordingService
    }

    fun onReset() {}

    /** Sets whether location is shared while recording and persists the choice. */
    override fun setShareDuringRecording(share: Boolean) {
        // The preference is written only when it differs. That write fires the settings
        // subscription in init, which calls back here; the second call finds the stored value
        // equal and stops, so the two calls do not loop.
        shareDuringRecording.onNext(share)

        val settings = settings.preferences
        if (settings.getBoolean(PREF_SHARE_DURING_RECORDING, false) != share) {
            settings.edit { putBoolean(PREF_SHARE_DURING_RECORDING, share) }
        }

        // Turning sharing on starts the 5 s / 60 s poll timer; turning it off ends the timer
        // without touching a send in flight.
        if (share) {
            startTimer()
        } else {
            timerSubscription?.dispose()
            timerSubscription = null
        }
        sendEnabled.onNext(activeRecording.value == true || share)
    }

    override fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        // Setup runs on leaving STARTING, whatever the new status is. A session restored from the
        // backup is reused, so a new id is generated only when none exists.
        if (fromStatus == RecordingState.STARTING) {
            if (localSession == null) {
                val currentResort = (resortManager as ResortManager).getCurrentResortSource()
                val resortName = if (currentResort != null) ResortNames.getLocalizedName(currentResort, localeHelper) else "Backcountry"
                AppLog.log.info("Starting at resort $resortName")

                // Random 8-character alphanumeric session id.
                val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                val random = SecureRandom().asKotlinRandom()
                // Eight independent picks from the 62 characters, drawn with a SecureRandom
                // source.
                val sessionId = (1..8).map { chars.random(random) }.joinToString("")
                // With no current resort, the session uses the INTERNATIONAL_LOCATION id.
                val resortId = currentResort?.id ?: INTERNATIONAL_LOCATION
                localSession = BeaconTrackingSession(sessionId, resortId)
                // Marks the recording as inactive, which saves state only if the flag changed, and
                // leaves sendEnabled following the sharing setting alone.
                stopTracking(false)
            }

            if (!isSendingLocation) {
                meltaVio.onNext(emptyList())
                sessionSubject.onNext(Optional.empty())
                lastLocation.onNext(Optional.empty())
            }
            // Disposing the previous set first keeps a repeated start from subscribing twice to
            // the same sources.
            recordingDisposables?.dispose()
            recordingDisposables = CompositeDisposable()

            // Each new location fix goes through maybeSendStationaryLocation, so the 30 s
            // in-flight gate and the 25 m distance rule decide whether it is sent.
            val locations = recordingService?.locationProvider()?.locationSubject
            if (locations != null) {
                recordingDisposables?.let { disposables ->
                    disposables.add(locations.subscribe { maybeSendStationaryLocation() })
                }
            }

            // Every app-state event triggers a send; the subscription's dispose is wrapped in a
            // Disposable so the composite can release it.
            recordingDisposables?.let { disposables ->
                disposables.add(Disposable.fromAction(appState.events.subscribe { sendLocation() }::dispose))
            }

            // Starts each recording with an empty set of ids.
            sentLocationIds.clear()

            recordingDisposables?.let { disposables ->
                val seed = Pair(emptyList<BeaconLocationResponse>(), meltaVio.value ?: emptyList())
                // RxJava's scan emits the seed first, so every friend already in the list is
                // recorded at once. Each emission goes with the previous list to
                // RecordingStateCallback kind 12, which records (and, with nearby alerts on,
                // announces) the recording friends more than 10 m away who are new to the list.
                val subscription = meltaVio
                    .scan(seed) { previous, current -> Pair(previous.second, current) }
                    .subscribe { pair -> RecordingStateCallback(this, 12).invoke(pair) }
                disposables.add(subscription)
            }

            // A change in the resort list sends the location again.
            recordingDisposables?.let { disposables ->
                disposables.add(((resortManager as ResortManager).repository as ResortRepository).resortsSubject.subscribe { sendLocation() })
            }
        }

        when (toStatus) {
            // Entering RECORDING or RECORDING_PAUSED sends at once; while RECORDING, sendLocation
            // then schedules its own resend.
            RecordingState.RECORDING, RecordingState.RECORDING_PAUSED -> sendLocation()
            // End of a recording; nothing happens unless a session exists.
            RecordingState.UNSAVED, RecordingState.DISCARDING -> {
                if (localSession != null) {
                    if (!isSendingLocation) {
                        meltaVio.onNext(emptyList())
                        sessionSubject.onNext(Optional.empty())
                        lastLocation.onNext(Optional.empty())
                    }

                    // Send the final location for this session.
                    sendLocation()

                    // Clear notifications posted on the beacon channel.
                    val manager = NotificationManagerCompat.from(application)
                    // Every active notification on this channel is cancelled, whatever posted it.
                    val channelId = application.getString(R.string.bold_notification_channel_id_rain_showers)
                    manager.activeNotifications
                        .filter { it.notification.channelId == channelId }.forEach {
                            manager.cancel(it.id)
                        }
                    // The subscriptions are disposed before the session is cleared, so later
                    // location fixes or events cannot start another send. The final send above
                    // already captured the session, so it still runs.
                    recordingDisposables?.dispose()
                    recordingDisposables = null
                    lastSentLocation = null

                    // Clearing the session triggers saveState, which deletes the backup file.
                    localSession = null
                    stopTracking(false)
                }
            }

            else -> {}
        }
    }

    /**
     * onLocationRequest, onLocationRefresh and onStationary only forward to the send paths;
     * onLocationUpdate does nothing.
     */
    fun onLocationRequest() {
        sendLocation()
    }

    override fun onLocationUpdate(location: Location2) {}

    fun onLocationRefresh() {
        sendLocation()
    }

    fun onStationary() {
        maybeSendStationaryLocation()
    }

    /**
     * Turns sharing off first, which recomputes sendEnabled. If a recording still keeps sending
     * enabled, it sends the location and returns; otherwise, when a session exists, it cancels
     * pending work and clears the beacons on the server.
     */
    fun stopTracking() {
        setShareDuringRecording(false)
        meltaVio.onNext(emptyList())
        sessionSubject.onNext(Optional.empty())
        if (sendEnabled.value == true) {
            sendLocation()
            return
        }
        if (localSession == null) {
            return
        }

        // Removes the delayed resend and stationary runnables so neither fires after tracking
        // stops.
        handler.removeCallbacks(sendRunnable)
        handler.removeCallbacks(stationaryRunnable)
        pendingSend?.let { previous ->
            setPendingSend(null)
            previous.disposable.dispose()
        }

        // Runs on the IO dispatcher; onErrorComplete ignores any failure, so the local state is
        // cleared either way.
        rxCompletable(Dispatchers.IO) { beaconApi.clearBeacons() }.onErrorComplete().subscribe()
        meltaVio.onNext(emptyList())
        sessionSubject.onNext(Optional.empty())
        lastLocation.onNext(Optional.empty())
        lastSentLocation = null
        stopRequested.onNext(true)
        sentLocationIds.clear()
    }

    /**
     * Records whether a recording with a shared link is active, saves only when that flag changes,
     * and recomputes sendEnabled from it and the sharing setting.
     */
    fun stopTracking(isStarted: Boolean) {
        val wasStarted = activeRecording.value == true
        activeRecording.onNext(isStarted)
        if (wasStarted != isStarted) {
            saveState()
        }

        sendEnabled.onNext(isStarted || shareDuringRecording.value == true)
    }

    /**
     * For example, with the last sent fix 20 m away nothing is sent; at 30 m a send starts. A send
     * still in flight for under 30 s blocks both cases and logs a warning.
     */
    fun maybeSendStationaryLocation() {
        if (isSendDue()) {
            val location = recordingService?.locationProvider()?.locationSubject?.value
                ?: return

            // Send right away when nothing was sent yet; otherwise only after moving more than 25 m.
            val last = lastSentLocation ?: return sendLocation()
            if (last.distanceTo(location) > 25.0) {
                sendLocation()
            }
        } else {
            AppLog.log.warn("Skipping stationary location send b/c in timeout range without a state change")
        }
    }

    /**
     * The user is prompted only once: after the first call the persisted flag makes every later
     * call report false. The first call also turns on the nearby-friend notification preference.
     */
    fun onPermissionResult(callback: (Boolean) -> Unit) {
        if (hasPromptedForAlerts) {
            callback(false)
            return
        }
        hasPromptedForAlerts = true
        settings.preferences.edit { putBoolean("pref_notify_nearby", true) }
        // True only on Android 13 or later while the app may not post notifications yet.
        callback(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(application).areNotificationsEnabled())
    }

    /** [onPermissionResult] under the name the upcoming trip screen's sharing dialog calls. */
    fun checkNotificationPermission(callback: (Boolean) -> Unit) = onPermissionResult(callback)

    /**
     * For example, a send started 12 s ago and still pending gives 12.0 < 30.0, so it returns
     * false; after 30 s, or once the send has finished and pendingSend is null, it returns true.
     */
    fun isSendDue(): Boolean {
        val lastSendTime = pendingSend?.time
        if (lastSendTime != null) {
            val duration = Duration.between(lastSendTime, LocalDateTime.now())
            if (duration.toMillis() / 1000.0 < 30.0) {
                return false
            }
        }
        return true
    }

    override fun isShareDuringRecording(): Boolean = shareDuringRecording.value ?: false

    /**
     * Sets whether the location is shared while recording; [onResult] then learns whether the
     * notification permission should be asked for (sharing on, Android 13+, notifications off).
     */
    fun updateShareDuringRecording(share: Boolean, onResult: (Boolean) -> Unit) {
        // The permission check runs after the setting is applied, and always reports false when
        // sharing is being turned off.
        setShareDuringRecording(share)
        onResult(
            share && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
                !androidx.core.app.NotificationManagerCompat.from(application).areNotificationsEnabled()
        )
    }

    /** Whether the user shares their location with friends while recording. */
    val friendSharing: Observable<Boolean>
        get() = shareDuringRecording

    /** The friends' last shared locations, refreshed by the fetch timer and by pushes. */
    val trackState: Observable<List<BeaconLocationResponse>>
        get() = meltaVio

    /** [friendSharing] and [trackState] in RxJava 2, under the resort screen's names. */
    val friendSharingEnabled get() = friendSharing.asFlow().asObservable2()
    /**
     * friendSharingEnabled and friendLocations are bridged from RxJava 3 through a Flow into
     * RxJava 2 observables.
     */
    val friendLocations get() = trackState.asFlow().asObservable2()

    /** The friends behind [trackState]'s locations, for the resort screen's map. */
    override val friendUpdates: io.reactivex.Observable<List<OnlineFriend>>
        get() = trackState.map { locations -> locations.map { it.friend } }.asFlow().asObservable2()

    /** Loads the friend list, then fetches the friends' locations. */
    override fun start() {
        // Each call ends in a poll of the friends' locations, whether or not the friend list was
        // fetched.
        loadFriends()
    }

    /** True while a tracking session exists: the user is recording or sharing their location. */
    override val isTrackingActivity: Boolean?
        get() = localSession != null && sendEnabled.value == true

    /**
     * Sends the user's own location, then fetches the friends' locations again, as a server push
     * asks when a friend's location changed.
     */
    override fun advertiseAndDiscover() {
        // The own location is sent first; the poll that follows is skipped if an earlier poll
        // started less than 30 s ago and is still running.
        sendLocation()
        sendStationaryLocation()
    }

    /**
     * Needs a bound service, a session, sendEnabled and a logged-in user, and returns silently if
     * any is missing. Any queued runnables and any request still in flight are cancelled, so only
     * one send and at most one delayed resend exist at a time.
     */
    override fun sendLocation() {
        val service = recordingService ?: return
        val session = localSession
        if (session == null || sendEnabled.value != true || !sessionRepository.isLoggedIn()) {
            return
        }

        handler.removeCallbacks(sendRunnable)
        handler.removeCallbacks(stationaryRunnable)

        // With no fix yet nothing is sent, and the queued runnables removed above stay removed.
        val location = service.locationProvider().locationSubject.value
            ?: return
        pendingSend?.let { previous ->
            AppLog.log.info("Cancelling old send")
            setPendingSend(null)
            previous.disposable.dispose()
        }

        // Only a success updates lastSentLocation, so after a failure the 25 m rule still measures
        // from the last fix that was delivered.
        val onFinished: (Boolean) -> Unit = { sent -> if (sent) lastSentLocation = location }
        // The start time identifies this request, so its callbacks clear pendingSend only if no
        // newer send has replaced it.
        val time = LocalDateTime.now()
        // Shared with the session's resort (its location id) and recording id, in the service's state.
        val disposable = rxSingle { beaconApi.trackBeacon(location, shareDuringRecording.value == true, session.locationId, session.sessionId, service.state) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _ ->
                    if (pendingSend?.time == time) setPendingSend(null)
                    // A success records the delivery time, which the status subscribers of
                    // sessionSubject receive.
                    sessionSubject.onNext(Optional.of(LocalDateTime.now()))
                    onFinished(true)
                },
                { _ ->
                    if (pendingSend?.time == time) setPendingSend(null)
                    onFinished(false)
                },
            )
        setPendingSend(PendingSend(time, disposable))

        AppLog.log.warn("Sending location")
        // While RECORDING, another send is queued for REC_SEND_DELAY_MS later. Each send removes
        // the queued one first, so sends repeat every three minutes, or sooner when another
        // trigger fires.
        if (service.state == RecordingState.RECORDING) {
            handler.postDelayed(sendRunnable, REC_SEND_DELAY_MS.toLong())
        }
    }

    /**
     * Needs only a logged-in user, not a session, so friends' locations are refreshed even outside
     * a recording.
     */
    fun sendStationaryLocation() {
        if (!sessionRepository.isLoggedIn()) {
            return
        }

        // A poll that started less than 30 s ago and is still running makes this call return; an
        // older poll is disposed and replaced.
        val lastSendTime = pendingStationarySend?.time
        if (lastSendTime != null) {
            val duration = Duration.between(lastSendTime, LocalDateTime.now())
            if (duration.toMillis() / 1000.0 < 30.0) {
                return
            }
        }
        pendingStationarySend?.let { previous ->
            setPendingStationarySend(null)
            previous.disposable.dispose()
        }

        val onFinished: () -> Unit = { setPendingStationarySend(null) }
        val time = LocalDateTime.now()
        // The response is turned into sorted friend locations before it reaches meltaVio; a failed
        // poll leaves the previous list in place.
        val disposable = rxSingle { validateResponse(beaconApi.pollBeacon()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { locations ->
                    meltaVio.onNext(locations)
                    if (pendingStationarySend?.time == time) onFinished()
                },
                { _ ->
                    if (pendingStationarySend?.time == time) onFinished()
                },
            )
        setPendingStationarySend(PendingSend(time, disposable))
    }

    /**
     * hasPendingSend is computed from the new value and the other pending field, so it stays true
     * while either request runs.
     */
    fun setPendingStationarySend(pending: PendingSend?) {
        hasPendingSend.onNext(pending != null || pendingSend != null)
        pendingStationarySend = pending
    }

    fun setPendingSend(pending: PendingSend?) {
        hasPendingSend.onNext(pending != null || pendingStationarySend != null)
        pendingSend = pending
    }

    /** Loads the friend list once and hands the cached list out afterwards. */
    fun loadFriends() {
        // After a successful fetch, a failed fetch or a cache hit, a poll of the friends'
        // locations follows.
        val onLoaded: (List<OnlineFriend>) -> Unit = { _ -> sendStationaryLocation() }
        if (friends.isEmpty()) {
            // doOnSubscribe raises hasPendingSend while the fetch runs; on failure it is
            // recomputed from the two pending requests, and the cached, still empty, list is
            // passed on.
            rxSingle { (friendsRepository as FriendRepository).fetchFriends() }
                .doOnSubscribe { hasPendingSend.onNext(true) }
                .subscribe(
                    { loaded ->
                        friends = loaded
                        onLoaded(loaded)
                    },
                    { _ ->
                        hasPendingSend.onNext(pendingSend != null || pendingStationarySend != null)
                        onLoaded(friends)
                    },
                )
            return
        }
        onLoaded(friends)
    }

    /**
     * The first poll comes 5 s after the start and then one every 60 s. Errors are swallowed, and
     * disposing the previous subscription keeps only one timer running.
     */
    fun startTimer() {
        timerSubscription?.dispose()

        val subscription = Observable.interval(INITIAL_DELAY_SEC, TIMER_INTERVAL_SEC, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sendStationaryLocation() }, { _ -> })
        timerSubscription = subscription
    }

    /** Backs up the session and whether a recording is active. */
    fun saveState() {
        // With no session the backup is deleted.
        val session = localSession ?: run {
            // Both the delete and the write run on the IO dispatcher, and their errors are
            // ignored.
            rxCompletable(Dispatchers.IO) { backupFile.delete() }.subscribe({ }, { _ -> })
            return
        }

        // The backup holds the session and whether a recording is active; init reads it back to
        // restore both.
        val state = BeaconState(session, activeRecording.value == true)
        rxCompletable(Dispatchers.IO) {
            backupFile.writeText(moshi.adapter(BeaconState::class.java).toJson(state))
        }.subscribe({ }, { _ -> })
    }

    companion object {
        private const val PREF_HAS_PROMPTED = "pref_has_prompted_for_alerts"
        private const val PREF_SHARE_DURING_RECORDING = "pref_share_location_during_recording"
        /**
         * Used as the session's resort id when no current resort is known.
         */
        private const val INTERNATIONAL_LOCATION = "00000000-0000-0000-0000-000000000000"

        /**
         * Joins each location with the friend whose id matches its userId and drops locations
         * whose user is not in the response. A missing course becomes -1.0 and a missing state
         * becomes INACTIVE. The result is sorted by friend name, then id, so two friends named the
         * same keep a stable order.
         */
        @JvmStatic
        fun validateResponse(response: BeaconResponse): List<BeaconLocationResponse> =
            response.locations.mapNotNull { status ->
                val user = response.friends.find { it.id == status.userId } ?: return@mapNotNull null
                val loc = LocationUtils.createLocation(
                    status.coordinate,
                    status.elevation,
                    0.0,
                    0.0,
                    status.course ?: -1.0,
                    0.0,
                    -1.0,
                    status.seenAt,
                )
                BeaconLocationResponse(user, loc, status.state?.toStatus ?: RecordingState.INACTIVE)
            }.sortedWith(compareBy<BeaconLocationResponse>({ it.friend.name }, { it.friend.id }))
    }
}

/**
 * 1000 × 60 × 3 = 180,000 ms, the three-minute gap between repeated sends while recording.
 */
const val REC_SEND_DELAY_MS = 1000 * 60 * 3

/**
 * Delay in seconds before the timer's first poll.
 */
private const val INITIAL_DELAY_SEC = 5L
/**
 * Seconds between the timer's later polls.
 */
private const val TIMER_INTERVAL_SEC = 60L
