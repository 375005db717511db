/*
 * Feeds location updates into a NearbyResortTracker and, during recording, pushes the resort it
 * reports to the recording service. The location manager is chosen once at construction: a
 * simulated one when preferences ask for it, otherwise a DateRangeQuery. Its stream is subscribed
 * in init, and updates stop in onPause and restart in onResume. onStatusChanged opens a resort
 * subscription only on a move from STARTING to RECORDING or RESUME_WAITING, and it disposes any
 * earlier one first; DISCARDED also disposes it.
 */
package app.altitude

import adapters.ConsumerAdapter
import android.app.Application
import androidx.lifecycle.A_2
import app.activity3.Resort
import app.deeplink.AppPreferences
import app.localization.LanguageManager
import app.model.RecordingState
import app.sync.GoogleIdTokenParser
import collectors.CredentialFlowCollector
import com.zalmetix.slopes.recording.RecordingService
import defaults.CredentialDefaults
import io.reactivex.disposables.CompositeDisposable
import java.time.Instant
import logging.Logger3

/**
 * Keeps track of nearby resorts: location updates from a location manager are passed to the
 * state store, whose resort state is published through [stateFlow].
 */
class ResortTracker(
    val application: Application,
    val stateStore: NearbyResortResolver,
    preferences: AppPreferences,
    altitudeTracker: GpsAltitudeTracker,
    val locationTracker: LanguageManager
) : FallbackDetector {
    var recordingService: RecordingService? = null
    var subscription: CompositeDisposable? = null
    /**
     * Every use of stateStore in this class casts it to NearbyResortTracker. Because this
     * initializer runs at construction, any other NearbyResortResolver fails there with
     * ClassCastException.
     */
    val stateFlow = (stateStore as NearbyResortTracker).resortsSubject
    val locationManager: DateRangeQuery = run {
        val name = ResortTracker::class.java.simpleName
        if (!preferences.isUseSimulatedLocations) {
            DateRangeQuery(application, name, altitudeTracker, true)
        } else {
            Logger3.tree.info("$name: Creating simulated location manager")
            SimulatedLocationManager(application, name, altitudeTracker, preferences)
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so locationManager is
     * already set here. This subscription is not kept in the subscription field.
     */
    init {
        // Collect location updates from the location manager and send them to the stateStore
        locationManager.locations.subscribe(
            CredentialFlowCollector(
                ConsumerAdapter(ResortUpdateLambda(this, 1), 22),
                CredentialDefaults.errorConsumer,
                CredentialDefaults.emptyAction
            )
        )
    }

    val currentResort: Resort?
        get() = (stateStore as NearbyResortTracker).withinResort

    override fun onServiceConnected(service: RecordingService) {
        recordingService = service
    }

    override fun onLocationUpdate(location: TrackPoint) {
        (stateStore as NearbyResortTracker).onLocationChanged(location)
    }

    override fun onServiceDisconnected() {
        recordingService = null
    }

    /**
     * Returns the newer of lastLocation and pendingLocation, or null when both are null. When only
     * one is present, it is returned without any cast. When the times are equal, lastLocation
     * wins, because only a strictly later time replaces it.
     */
    fun getLatestLocation(): TrackPoint? {
        val locations: Iterator<TrackPoint> = listOfNotNull(
            (stateStore as NearbyResortTracker).lastLocation,
            (stateStore as NearbyResortTracker).pendingLocation
        ).iterator()

        if (!locations.hasNext()) {
            return null
        }

        var latest: TrackPoint = locations.next()
        if (!locations.hasNext()) {
            return latest
        }

        // Comparing the times requires both points to be LocationSample instances; otherwise the
        // cast throws.
        var latestInstant: Instant = (latest as LocationSample).time
        while (locations.hasNext()) {
            val nextLocation = locations.next()
            val nextInstant: Instant = (nextLocation as LocationSample).time
            if (latestInstant < nextInstant) {
                latest = nextLocation
                latestInstant = nextInstant
            }
        }

        return latest
    }

    override fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        when (toStatus) {
            RecordingState.RESUME_WAITING,
            RecordingState.RECORDING -> if (fromStatus == RecordingState.STARTING) {
                subscription?.dispose()
                val newSubscription = CompositeDisposable()
                subscription = newSubscription
                // startWith emits the current resort first, so the observer gets it right away,
                // before any later change.
                val resortStates = (this.stateStore as NearbyResortTracker).resortsSubject.startWith(DoubleLongFactory(this.currentResort))
                val observer = CredentialFlowCollector(
                    ConsumerAdapter(ResortUpdateLambda(this, 0), 21),
                    CredentialDefaults.errorConsumer,
                    CredentialDefaults.emptyAction
                )
                resortStates.subscribe(observer)
                // Adding the observer to the composite lets the next STARTING transition or
                // DISCARDED end it through dispose().
                newSubscription.add(observer)
            }
            RecordingState.DISCARDED -> subscription?.dispose()
            else -> Unit
        }
    }

    override  fun onBind() {
        // No-op
    }

    override  fun onUnbind() {
        // No-op
    }

    override  fun onStart() {
        // No-op
    }

    override  fun onStop() {
        // No-op
    }

    override fun onPause(owner: A_2) {
        locationManager.stopUpdates()
    }
    override  fun onResume(owner: A_2) {
        if (GoogleIdTokenParser.isAvailable(application)) {
            locationManager.startUpdates()
        }
    }
}
