/*
 * Shares the device's position with friends around a recording session and fetches the friends'
 * positions back. Settings, feature-flag, recording-status, foreground and connectivity streams
 * all feed sendIfMoved or sendLocation, which read the position from the bound RecordingService
 * and post it through BeaconTracking. In-flight requests are held as TripState values in localSend
 * and remoteSend, and each request's start time decides which completion may clear it;
 * hasActiveSend is true while either slot is set. The session key and recording flag are saved as
 * JSON in a backup file, which the init block reads to restore them. Until onServiceConnected
 * supplies a service, the local send paths return without doing anything.
 */
package app.recording2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import app.altitude.ISessionSource
import app.altitude.TrackPoint
import app.altitude.createLocation
import app.data.BeaconTracking
import app.data.IFeatureFlags
import app.data.IRecordingSource
import app.data.ISettingsCache
import app.resort.ResortUpdateReducer
import app.deeplink.SlopesSettings
import app.model.BeaconLocationResponse
import app.model.RecordingState
import app.resort.LocationSettings
import app.altitude.ResortTracker
import app.rx.toUnit
import app.state.LifecycleTracker
import app.status.IRecordingStatusObserver2
import app.ui.ActivityUtils
import app.util.INetworkObserver2
import app.util.totalSeconds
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
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import timber.log.Timber

class BeaconRecorder(
    private val application: Application,
    val settings: SlopesSettings,
    private val featureFlags: IFeatureFlags,
    settingsCache: ISettingsCache,
    statusObserver: IRecordingStatusObserver2,
    lifecycleTracker: LifecycleTracker,
    private val moshi: Moshi,
    private val recordingSource: IRecordingSource,
    private val networkObserver: INetworkObserver2,
    private val sessionSource: ISessionSource,
    private val trackingConfig: BeaconTracking,
    private val resortResolver: ResortUpdateReducer,
    private val locationSettings: LocationSettings,
) : RecordingPlugin {
    companion object {
        /**
         * 3 minutes, which is 180000 ms: the delay after which sendTimeoutTask sends again while
         * the status is RECORDING.
         */
        private val SEND_SUSPEND_TIME_MS = TimeUnit.MINUTES.toMillis(3)

        /**
         * Keeps only locations whose friendId matches a friend in the same response, so a location
         * for an unknown friend is dropped. A missing course becomes -1.0 and a missing state
         * becomes INACTIVE. Results are ordered by status, then by friend id, so two friends with
         * equal status and ids "b" and "a" come out as "a", "b".
         */
        fun matchOnlineFriends(response: BeaconResponse): List<BeaconLocationResponse> {
            return response.locations.mapNotNull { beaconLoc ->
                response.friends.firstOrNull { beaconLoc.friendId == it.id }?.let {
                    val location = createLocation(
                        beaconLoc.coordinate,
                        beaconLoc.elevation,
                        0.0,
                        0.0,
                        beaconLoc.course ?: -1.0,
                        0.0,
                        -1.0,
                        beaconLoc.seenAt
                    )
                    BeaconLocationResponse(it, location, beaconLoc.state?.toStatus ?: RecordingState.INACTIVE)
                }
            }.sortedWith(compareBy({ it.status }, { it.friend.id }))
        }
    }

    /**
     * Position of the last successful send. sendIfMoved measures movement from it, and null forces
     * the next send.
     */
    var lastLocation: TrackPoint? = null
    private var recordingService: RecordingService? = null

    /**
     * Handles of the requests in flight. Set them only through setLocalSend and setRemoteSend, so
     * that hasActiveSend stays in step.
     */
    var localSend: TripState? = null
    private var remoteSend: TripState? = null

    private var sendSubscription: CompositeDisposable? = null
    private var pollSubscription: Disposable? = null

    private var hasEnded = false

    /**
     * True while the recording flag or location sharing is on. sendLocation does nothing while
     * this is false.
     */
    val isSending = BehaviorSubject.createDefault(false)
    private val stoppedSubject = BehaviorSubject.createDefault(true)
    val hasActiveSend = BehaviorSubject.createDefault(false)
    private val shareLocationSubject = BehaviorSubject.createDefault(false)
    private val isRecordingSubject = BehaviorSubject.createDefault(false)
    val sessionSubject = BehaviorSubject.createDefault(Optional.empty<BeaconLocationResponse>())
    private val friendsSubject = BehaviorSubject.createDefault(emptyList<BeaconLocationResponse>())

    private val beaconPrefs: SharedPreferences =
        application.getSharedPreferences("${application.packageName}.BEACON_PLUGIN", Context.MODE_PRIVATE)
    /**
     * Lives in noBackupFilesDir, which Android excludes from auto backup, so a restored install
     * starts without a session.
     */
    private val backupFile = File(application.noBackupFilesDir, "BeaconState.backup")

    /**
     * Every assignment, including to null, calls saveState; a null session writes nothing and
     * removes the previous backup file.
     */
    var localSession: BeaconTrackingSession? by Delegates.observable<BeaconTrackingSession?>(null) { _, _, _ ->
        saveState()
    }
        private set

    init {
        settings.rxPreferences.observeBoolean("pref_share_location_during_recording")
            .map { it == true }
            .subscribe { setShareLocation(it) }

        featureFlags.syncEnabledObservable
            .map { it == true }
            .subscribe { if (it) sendLocation() }

        Observable.merge(
            settingsCache.changes.toUnit(),
            statusObserver.statusFlow()
                .map { it == RecordingState.RECORDING }
                .distinctUntilChanged()
                .asObservable(Dispatchers.IO)
                .toUnit(),
            lifecycleTracker.foregroundObservable.map { it == true }.toUnit()
        ).subscribe { sendIfMoved() }

        // Restore the session that was active before the process was killed
        val state = if (backupFile.exists()) {
            // Any read or JSON failure is swallowed and treated the same as having no saved state.
            try {
                moshi.adapter(BeaconState::class.java).fromJson(backupFile.readText())
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        // The restored flag comes from the stored shareLocation field. A missing or unreadable
        // file gives false.
        val isRecording = state != null && state.shareLocation
        isRecordingSubject.onNext(isRecording)
        isSending.onNext(isRecording || shareLocationSubject.value == true)
        // This assignment runs saveState, which rewrites the backup from the restored session, or
        // deletes the file when there is none.
        localSession = state?.session

        lifecycleTracker.foregroundObservable.subscribe { if (it) loadFriends() }
        startPolling()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posted by sendLocation only while recording. Each run calls sendLocation again, which posts
     * it again, so sends repeat every 3 minutes.
     */
    private val sendTimeoutTask = Runnable {
        sendLocation()
    }
    private val stationaryTimeoutTask = Runnable {
        sendIfMoved()
    }

    /**
     * Ids of friends who newly appear in friendsSubject during a session. A LinkedHashSet keeps
     * first-seen order and ignores repeats.
     */
    private val pendingRequests = LinkedHashSet<String>()

    /**
     * Starts from the stored preference, and writes every assignment back to it.
     */
    private var hasPromptedForAlerts: Boolean by Delegates.observable(
        beaconPrefs.getBoolean("pref_has_prompted_for_alerts", false)
    ) { _, _, prompted ->
        beaconPrefs.edit().putBoolean("pref_has_prompted_for_alerts", prompted).apply()
    }

    /**
     * loadFriends fetches only while this list is empty, so an empty fetch result is fetched again
     * on the next call.
     */
    private var cachedFriends: List<OnlineFriend> = emptyList()

    override fun onServiceConnected(recordingService: RecordingService) {
        this.recordingService = recordingService
    }

    override fun onLocation(location: TrackPoint) {
    }

    /**
     * True when no send is running or the running one started at least 30 seconds ago
     */
    fun isSendTimedOut(): Boolean {
        val startedAt = localSend?.startedAt
        if (startedAt != null) {
            val duration = Duration.between(startedAt, LocalDateTime.now())
            if (!(duration.totalSeconds() >= 30.0)) {
                return false
            }
        }
        return true
    }

    fun isSharingLocation(): Boolean {
        return shareLocationSubject.value == true
    }

    /**
     * Attempts to send local session, if possible
     * If there is no recent location, do nothing
     * If the location hasn't moved far enough away, do nothing
     */
    fun sendIfMoved() {
        if (!isSendTimedOut()) {
            Timber.i("Skipping stationary location send b/c in timeout range without a state change")
            return
        }
        val service = recordingService ?: return
        val currentTrackPoint = service.location()?.value ?: service.lastLocation ?: return

        if (lastLocation == null) {
            sendLocation()
        } else {
            lastLocation?.let {
                if (it.distanceTo(currentTrackPoint) > 25.0) {
                    sendLocation()
                }
            }
        }
    }

    /**
     * Send local session to server, if we have one
     */
    fun sendLocation() {
        // The guards run in order: service, session, isSending, then the sync flag. Both timers
        // are removed before the null-location check, so they stay cancelled even when no send
        // follows.
        val loc = recordingService ?: return

        val session = localSession ?: return
        if (isSending.value != true || !featureFlags.isSyncEnabled) {
            return
        }
        mainHandler.removeCallbacks(sendTimeoutTask)
        mainHandler.removeCallbacks(stationaryTimeoutTask)

        val location = loc.location()?.value ?: loc.lastLocation ?: loc.tracker().currentLocation.value

        if (location == null) {
            return
        }

        // Any earlier send still running is disposed, so only the newest request can complete.
        localSend?.let {
            Timber.d("Cancelling old send")
            setLocalSend(null)
            it.subscription.dispose()
        }

        // lastLocation moves only on success, so after a failure the next sendIfMoved still
        // measures from the older point.
        val onSendFinished = { success: Boolean ->
            if (success) {
                lastLocation = location
            }
        }
        val startedAt = LocalDateTime.now()
        val subscription = rxSingle { trackingConfig.sendLocation(location, session, loc.status) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The start time identifies this request, so a late result from an older request
                // cannot clear a newer localSend.
                if (localSend?.startedAt == startedAt) {
                    setLocalSend(null)
                }
                onSendFinished(true)
            }, { error ->
                Timber.e(error)
                if (localSend?.startedAt == startedAt) {
                    setLocalSend(null)
                }
                onSendFinished(false)
            })
        setLocalSend(TripState(startedAt, subscription))

        Timber.i("Sending location")

        if (loc.status == RecordingState.RECORDING) {
            // No timer is posted in paused or other states, so repeated sends stop until a later
            // sendLocation call during recording.
            mainHandler.postDelayed(sendTimeoutTask, SEND_SUSPEND_TIME_MS)
        }
    }

    /**
     * Fetches friends' locations into friendsSubject. A fetch still in flight that started under
     * 30 seconds ago blocks a new one, and an older one is disposed and replaced. The callbacks
     * are not moved to the main thread, and an error leaves friendsSubject unchanged.
     */
    fun sendRemoteLocation() {
        if (!featureFlags.isSyncEnabled) {
            return
        }
        val lastStartedAt = remoteSend?.startedAt
        if (lastStartedAt != null) {
            val duration = Duration.between(lastStartedAt, LocalDateTime.now())
            if (!(duration.totalSeconds() >= 30.0)) {
                return
            }
        }
        remoteSend?.let {
            setRemoteSend(null)
            it.subscription.dispose()
        }

        val onFriendsReceived = { friends: List<BeaconLocationResponse> ->
            friendsSubject.onNext(friends)
        }
        val startedAt = LocalDateTime.now()
        val subscription = rxSingle { matchOnlineFriends(trackingConfig.fetchLocations()) }
            .subscribe({ friends ->
                if (remoteSend?.startedAt == startedAt) {
                    setRemoteSend(null)
                }
                onFriendsReceived(friends)
            }, { error ->
                Timber.e(error)
                if (remoteSend?.startedAt == startedAt) {
                    setRemoteSend(null)
                }
            })
        setRemoteSend(TripState(startedAt, subscription))
    }

    override fun onCreate() {
    }

    /**
     * Both pause and resume only push a send. sendLocation decides whether it actually goes out.
     */
    override fun pause() {
        sendLocation()
    }

    override fun resume() {
        sendLocation()
    }

    override fun unbind() {
        // After this, every local send path returns early until onServiceConnected runs again.
        recordingService = null
    }

    fun setShareLocation(shouldShare: Boolean) {
        shareLocationSubject.onNext(shouldShare)
        val prefs = settings.prefs
        // The init block listens to this same preference and calls back into this method. Writing
        // only when the value differs keeps that callback from writing again in a loop.
        if (prefs.getBoolean("pref_share_location_during_recording", false) != shouldShare) {
            prefs.edit().putBoolean("pref_share_location_during_recording", shouldShare).apply()
        }

        if (shouldShare) {
            startPolling()
        } else {
            // Turning sharing off stops the friend poll.
            pollSubscription?.dispose()
            pollSubscription = null
        }

        isSending.onNext(isRecordingSubject.value == true || shouldShare)
    }

    /**
     * Saves only on a change, because the recording flag is part of the saved state.
     */
    fun setRecording(isRecording: Boolean) {
        val old = isRecordingSubject.value == true
        isRecordingSubject.onNext(isRecording)
        if (old != isRecording) {
            saveState()
        }

        val isSharing = shareLocationSubject.value == true
        isSending.onNext(isRecording || isSharing)
    }

    /**
     * hasActiveSend combines the new value with the other slot. Example: remote set to null while
     * localSend is non-null still gives true.
     */
    fun setRemoteSend(value: TripState?) {
        val hasValue = value != null || localSend != null
        hasActiveSend.onNext(hasValue)
        remoteSend = value
    }

    fun setLocalSend(value: TripState?) {
        val hasValue = value != null || remoteSend != null
        hasActiveSend.onNext(hasValue)
        localSend = value
    }

    /**
     * A remote fetch runs only when the user has at least one friend.
     */
    fun loadFriends() {
        val onLoaded = { friends: List<OnlineFriend> ->
            if (friends.isNotEmpty()) {
                sendRemoteLocation()
            }
        }
        if (cachedFriends.isEmpty()) {
            rxSingle { trackingConfig.fetchFriends() }
                .doOnSuccess { cachedFriends = it }
                .subscribe({ onLoaded(it) }, { Timber.e(it) })
            return
        }
        onLoaded(cachedFriends)
    }

    /**
     * Polls every 60 seconds after a 5 second delay
     */
    fun startPolling() {
        pollSubscription?.dispose()

        pollSubscription = Observable.interval(5L, 60L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendRemoteLocation()
            }, { Timber.e(it) })
    }

    /**
     * The dialog appears at most once per install. Later calls report false at once. The flag is
     * set before showing, and the dialog cannot be cancelled, so a button is pressed before the
     * dismiss listener reports the choice.
     */
    fun promptForAlerts(context: Context, shareLocation: (Boolean) -> Unit) {
        if (hasPromptedForAlerts) {
            shareLocation(false)
            return
        }
        hasPromptedForAlerts = true

        var enabled = false
        val builder = ActivityUtils.createBuilder(
            context,
            0,
            R.string.pref_share_location_title,
            R.string.pref_share_location_prompt
        )
        builder.setPositiveButton(R.string.action_enable) { _, _ ->
            enabled = true
            setShareLocation(true)
        }
        builder.setNegativeButton(R.string.no_thanks) { _, _ ->
            setShareLocation(false)
        }
        builder.setOnDismissListener { shareLocation(enabled) }
        builder.setCancelable(false)

        val dialog = builder.create()
        dialog.show()
    }

    override fun onBind() {
        sendIfMoved()
    }

    /**
     * On leaving STARTING, a restored session is reused, or a new one is made with a random
     * 8-character alphanumeric key and the current resort id. sendSubscription is then rebuilt:
     * location updates call sendIfMoved, regained connectivity calls sendLocation, friend-list
     * changes fill pendingRequests, and resort changes call saveState.
     */
    override fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        if (fromStatus == RecordingState.STARTING) {
            // Create a new session key on start
            var session = localSession

            if (session == null) {
                val resort = sessionSource.currentResort
                Timber.d("Starting at resort ${resort?.let { ResortTracker.name(it, locationSettings) } ?: "Backcountry"}")
                session = BeaconTrackingSession(
                    (1..8).map { (('A'..'Z') + ('a'..'z') + ('0'..'9')).random() }.joinToString(""),
                    // Nil UUID when there is no resort
                    resort?.id ?: "00000000-0000-0000-0000-000000000000"
                )
                localSession = session
                setRecording(false)
            }

            if (!hasEnded) {
                friendsSubject.onNext(emptyList())
                sessionSubject.onNext(Optional.empty())
            }

            sendSubscription?.dispose()
            sendSubscription = CompositeDisposable()
            recordingService?.location()?.let { locations ->
                sendSubscription?.add(locations.subscribe { sendIfMoved() })
            }
            sendSubscription?.add(networkObserver.connectivityObservable.subscribe { if (it) sendLocation() })
            pendingRequests.clear()
            // friendsSubject replays its current list when subscribed. The seeded pair is dropped
            // by skip(1), and the replayed list is then compared with itself, so it adds nothing.
            // Example: a change from [a] to [a, b] adds b's friend id. Membership is decided by
            // the entries' equals.
            sendSubscription?.add(
                friendsSubject
                    .scan(Pair(emptyList<BeaconLocationResponse>(), friendsSubject.value ?: emptyList())) { previous, friends ->
                        Pair(previous.second, friends)
                    }
                    .skip(1)
                    .subscribe { (previous, current) ->
                        current.filter { it !in previous }.forEach { pendingRequests.add(it.friend.id) }
                    }
            )
            sendSubscription?.add(sessionSource.currentResortObservable.subscribe { saveState() })
        }
        when (toStatus) {
            RecordingState.RECORDING, RecordingState.RECORDING_PAUSED -> {
                sendLocation()
            }

            // sendLocation runs while localSession is still set, so the final position goes out
            // before teardown. Clearing localSession at the end deletes the backup file through
            // saveState.
            RecordingState.DISCARDING, RecordingState.UNSAVED -> {
                // Don't clear on pause
                if (localSession != null) {
                    if (!hasEnded) {
                        friendsSubject.onNext(emptyList())
                        sessionSubject.onNext(Optional.empty())
                    }
                    sendLocation()

                    val notificationService = NotificationManagerCompat.from(application)
                    val channelId = application.getString(R.string.notification_channel_recording)
                    // Only notifications on the recording channel are cancelled.
                    notificationService.activeNotifications.forEach { notiStat ->
                        if (notiStat.notification.channelId == channelId) {
                            notificationService.cancel(notiStat.id)
                        }
                    }

                    sendSubscription?.dispose()
                    sendSubscription = null
                    lastLocation = null
                    localSession = null
                    setRecording(false)
                }
            }

            else ->
                Unit
        }
    }

    /**
     * Turns sharing off, so isSending then follows the recording flag alone. If sending is still
     * on, this only sends. Otherwise, when a session exists, it cancels timers and any in-flight
     * send, and ends the session on the server with errors ignored. localSession itself is kept.
     */
    fun stop() {
        setShareLocation(false)
        friendsSubject.onNext(emptyList())

        if (isSending.value == true) {
            sendLocation()
        } else if (localSession != null) {
            mainHandler.removeCallbacks(sendTimeoutTask)
            mainHandler.removeCallbacks(stationaryTimeoutTask)
            localSend?.let {
                setLocalSend(null)
                it.subscription.dispose()
            }
            rxCompletable(Dispatchers.IO) { trackingConfig.endSession() }
                .onErrorComplete()
                .subscribe()
            friendsSubject.onNext(emptyList())
            sessionSubject.onNext(Optional.empty())
            lastLocation = null

            stoppedSubject.onNext(true)
            pendingRequests.clear()
        }
    }

    /**
     * Called from the localSession setter, from setRecording, and on resort changes.
     */
    fun saveState() {
        // Nothing is written without a session, and the old backup is removed.
        val session = localSession ?: run {
            backupFile.delete()
            return
        }

        val data = BeaconState(
            session,
            isRecordingSubject.value ?: false
        )

        // The write runs on the IO dispatcher after this method returns. A failure is only logged.
        rxCompletable(Dispatchers.IO) {
            backupFile.writeText(moshi.adapter(BeaconState::class.java).toJson(data))
        }.subscribe({ }, { Timber.e(it) })
    }
}
