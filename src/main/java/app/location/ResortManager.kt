/*
 * Connects a location provider to the resort repository and passes resort changes on to the active
 * recording. At construction it picks a GPS or simulated provider from the preferences and
 * subscribes to its fixes. Each fix goes through a kind 1 ResortUpdateHandler, which stores it as
 * lastLocation and hands it to the repository. When recording leaves STARTING for state ordinal 2
 * or 3, it subscribes a kind 0 handler to the repository's events, and ordinal 6 disposes that
 * subscription. Every use of repository casts it to ResortRepository, so construction requires
 * that class.
 */
package app.location

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.deeplink.AppPreferences
import device.DeviceInfo
import app.log.AppLog
import app.records.RecordingState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import app.stats2.LocaleHelper
import app.account.SuggestedResort
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.recording.RecordingService

class ResortManager internal constructor(
    private val application: Application,
    val repository: ResortRepositoryContract,
    preferences: AppPreferences,
    altitudeOffset: AltitudeOffsetManager,
    internal val formatter: LocaleHelper
) : LocationSource {

    /**
     * This is the repository's PublishSubject, so a subscriber only receives events emitted after
     * it subscribes.
     */
    val resortEvents = (repository as ResortRepository).resortsSubject
    /**
     * Written by the kind 1 handler for each provider fix before the repository sees the fix, and
     * cleared in onDestroy; the volatile write makes the newest fix visible to readers on other
     * threads.
     */
    @Volatile
    var lastLocation: Location2? = null
    /**
     * Assigned once in init, and the choice between providers depends only on
     * preferences.isUseSimulatedLocations at construction.
     */
    private val locationManager: GpsLocationProvider
    var recordingService: RecordingService? = null

    /**
     * Holds the kind 0 handler's subscription for the current recording; it is replaced on each
     * start from STARTING and disposed at ordinal 6.
     */
    private var locationJob: CompositeDisposable? = null

    init {
        val simpleName = ResortManager::class.java.simpleName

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

        // This subscription is not part of locationJob, so recording state changes never stop
        // fixes from reaching the repository.
        locationManager.locationSubject
            .subscribe(
                LambdaObserver(
                    Consumer<LocationFix> { ResortUpdateHandler(this, 1)(it) },
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
            )
    }

    override fun start() {

    }

    override fun onStatusChanged(
        fromStatus: RecordingState,
        toStatus: RecordingState
    ) {
        // The match is on ordinal, so reordering the RecordingState constants changes which states
        // reach these branches.
        when (toStatus.ordinal) {
            2, 3 -> {
                // Only a transition directly from STARTING subscribes; entering 2 or 3 from any
                // other state keeps the existing subscription.
                if (fromStatus == RecordingState.STARTING) {
                    // Disposing the previous job first keeps at most one subscription writing
                    // resort changes into the recording.
                    locationJob?.dispose()
                    val b = CompositeDisposable()
                    locationJob = b
                    // The current resort is emitted first because the subject won't repeat an
                    // event sent before this subscription; when it is null, the kind 0 handler
                    // ignores that first event.
                    val d = resortEvents.startWithItem(CurrentResortEvent(getCurrentResortSource()))
                    val s = ResortUpdateHandler(
                        this,
                        0
                    )
                    val b1 = Consumer<RefreshEvent> { s(it) }
                    val e =
                        LambdaObserver(
                            b1,
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                        )
                    d.subscribe(e)
                    // Adding the observer to the composite lets the dispose at ordinal 6, or the
                    // next start, cancel it.
                    b.add(e)
                }
            }
            6 -> {
                // locationJob still refers to the disposed composite until the next start from
                // STARTING replaces it.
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
        // The kind 0 handler reads this on every resort event; while it is null, resort changes
        // are only logged.
        this.recordingService = recordingService
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Updates start here only on emulators; on other devices startUpdates has to be called.
        if (DeviceInfo.isEmulator(application)) {
            locationManager.startUpdates()
        }
    }

    override fun startUpdates() = locationManager.startUpdates()

    override fun onDestroy(owner: LifecycleOwner) {
        locationManager.stopUpdates()
        lastLocation = null
    }

    override fun onLocationChanged(location: Location2) {
        (repository as ResortRepository).onLocationChanged(location)
    }

    override fun getCurrentResortSource(): Resort? = (repository as ResortRepository).currentResort

    override val closeResort: Resort?
        get() = (repository as ResortRepository).closeResort

    /**
     * The rxjava3 subject is turned into a Flow and then into an RxJava 2 Observable, so RxJava 2
     * callers get the same fixes.
     */
    override val locationUpdates: io.reactivex.Observable<LocationFix>
        get() = locationManager.locationSubject.asFlow().asObservable()

    // Only the provider's fixes (LocationFix) are stored as lastLocation.
    override fun lastLocation(): LocationFix? = lastLocation as LocationFix?

    override val nearbyResorts: NearbyResortsFeed
        get() = NearbyResortsFeed(resortEvents.ofType(NearbyResorts::class.java).asFlow().asObservable())

    override fun nearbyResort(): Resort? = getCurrentResortSource()

    /**
     * Returns whichever of the repository's last evaluated location and fetch start location has
     * the later time(), and null only when both are null.
     */
    fun findLatestLocation(): Location2? {
        val u1 = repository as ResortRepository
        return listOfNotNull(u1.lastLocation, u1.lastLocationBeforeFetch)
            .maxByOrNull { it.time() }
    }

    /** The newest location, under the map controller's name. */
    fun getLatestLocation(): Location2? = findLatestLocation()

    /** The nearby resorts to suggest for download: those whose id is not in [ids] (the ones already downloaded). */
    fun suggestedResorts(ids: List<String>): List<SuggestedResort> =
        (repository as ResortRepository).resorts.filter { it.id !in ids }
            .map { SuggestedResort(it, formatter.getString(R.string.offline_maps_settings_suggested_resort_nearby)) }
}
