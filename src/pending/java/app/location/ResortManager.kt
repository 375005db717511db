package app.location

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.beacon2.Schedulers
import app.deeplink.AppPreferences
import app.device.DeviceInfo
import app.log.AppLog
import app.logbook.timeline.ActionDispatcher
import app.records.RecordingState
import app.rx.DisposableSet
import app.rx.Subscription
import app.stats2.LocaleHelper
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.recording.RecordingService

/**
 * Owns the location provider and relays its updates and resort events into the bound recording
 * service.
 */
class ResortManager internal constructor(
    private val application: Application,
    val repository: ResortRepositoryContract,
    preferences: AppPreferences,
    altitudeOffset: AltitudeOffsetManager,
    internal val formatter: LocaleHelper
) : LocationSource {

    private val resortEvents = (repository as ResortRepository).resortsSubject
    @Volatile
    var lastLocation: Location2? = null
    private val locationManager: GpsLocationProvider
    var recordingService: RecordingService? = null

    private var locationJob: DisposableSet? = null

    init {
        val simpleName = ResortManager::class.java.simpleName

        // The simulated provider replaces GPS whenever the preference is set; both are built with
        // this class name as tag.
        if (!preferences.isUseSimulatedLocations) {
            locationManager = GpsLocationProvider(
                context = application,
                tag = simpleName,
                altitudeOffsetManager = altitudeOffset,
                altitudeCorrectionEnabled = true
            )
        } else {
            AppLog.log.info("$simpleName: Creating simulated location manager")
            locationManager = SimulatedLocationProvider(
                context = application,
                tag = simpleName,
                altitudeOffsetManager = altitudeOffset,
                slopesSettings = preferences
            )
        }

        // Every location update runs ResortUpdateHandler kind 1, which stores it as lastLocation
        // and forwards it to the repository.
        locationManager.locationSubject
            .subscribe(
                Subscription(
                    onSuccess = ActionDispatcher(
                        18,
                        ResortUpdateHandler(this, 1)
                    ),
                    subscribeScheduler = Schedulers.subscribeScheduler,
                    observeScheduler = Schedulers.observeScheduler
                )
            )
    }

    override fun start() {

    }

    override fun onStatusChanged(
        fromStatus: RecordingState,
        toStatus: RecordingState
    ) {
        when (toStatus.ordinal) {
            2, 3 -> {
                // Subscribes only on the transition out of STARTING, so later moves between
                // ordinals 2 and 3 keep the existing subscription.
                if (fromStatus == RecordingState.STARTING) {
                    // Any earlier subscription is disposed first so resort events are never
                    // handled twice.
                    locationJob?.dispose()
                    val b = DisposableSet()
                    locationJob = b
                    // startWith delivers the current resort at once, so the recording gets it
                    // without waiting for the next change.
                    val d = resortEvents.startWith(CurrentResortEvent(getCurrentResortSource()))
                    val s = ResortUpdateHandler(
                        this,
                        0
                    )
                    val b1 = ActionDispatcher(
                        17,
                        s
                    )
                    val e =
                        Subscription(
                            b1,
                            Schedulers.subscribeScheduler,
                            Schedulers.observeScheduler
                        )
                    d.subscribe(e)
                    b.add(e)
                }
            }
            6 -> {
                // Ends resort event handling; locationJob keeps the disposed set until the next
                // start replaces it.
                locationJob?.dispose()
            }
            else -> {

            }
        }
    }

    override fun stop() {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun onServiceBound(recordingService: RecordingService?) {
        this.recordingService = recordingService
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Updates are started here only when running on an emulator.
        if (DeviceInfo.isEmulator(application)) {
            locationManager.startUpdates()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        locationManager.stopUpdates()
        // Cleared so a later session does not start from a stale fix.
        lastLocation = null
    }

    override fun onLocationChanged(location: Location2) {
        (repository as ResortRepository).onLocationChanged(location)
    }

    fun getCurrentResortSource(): Resort? = (repository as ResortRepository).currentResort

    /**
     * Returns the newer of the two repository locations by time, or null when both are null.
     */
    fun findLatestLocation(): Location2? {
        val u1 = repository as ResortRepository
        return listOfNotNull(u1.lastLocation, u1.lastLocationBeforeFetch)
            .maxByOrNull { it.time() }
    }
}
