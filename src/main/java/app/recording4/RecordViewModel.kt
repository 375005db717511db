/*
 * The record screen's view model: it picks a real or simulated location provider from the settings
 * and routes the location, user, resort, billing, recent-activity and beacon streams into its
 * state, each value passing through its own reducer. Every subscription opened here is tied to the
 * view model's lifetime through disposeOnClear. observeRecord runs two background lookups for a
 * resort, one for pass display and one for eligible passes, and applies the current access state
 * at once. The companion factory builds the view model from the record fragment's dependency
 * providers.
 */
package app.recording4

import app.activity.UserStore
import app.activity.UserStore2
import app.activities.ActivityTypeManager
import app.activities.RecommendedActivities as DefaultActivityTypeManager
import app.beacon.BeaconTracker
import app.beacon.BeaconListener
import app.billing.PurchaseManager
import com.zalmetix.slopes.db.Resort
import app.location.AltitudeOffsetManager
import app.location.LocationManager2
import app.location.ResortManager
import app.location.ResortSource
import app.location.SimulatedLocationProvider as SimulatedLocationManager
import app.feedback.FeedbackTracker
import app.feedback.PassStatusManager
import app.feedback.RecordingActivationChecker
import app.settings.SlopesSettings
import android.app.Application
import android.content.Intent
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.vo.ActivityType
import core.RecordingAction
import android.util.Log
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.record.RecordFragment
import Ze.d_2
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class RecordViewModel(
    initialState: RecordState,
    application: Application,
    billingManager: PurchaseManager,
    private val activityTypeManager: ActivityTypeManager,
    beaconPlugin: BeaconListener,
    val userStore: UserStore2,
    private val accessController: PassStatusManager,
    slopesSettings: SlopesSettings,
    private val altitudeOffsetManager: AltitudeOffsetManager,
    private val nearbyResortManager: ResortSource,
    private val passActivator: FeedbackTracker
) : BaseMvRxViewModel<RecordState>(initialState) {

    /**
     * Assigned exactly once in init; both public getters below return this same instance.
     */
    private val locationManager: LocationManager2

    /** The screen's location provider (real or simulated), as the record screen starts and stops it. */
    val locationTracker: LocationManager2
        get() = locationManager

    /** The same provider, as the search presenter takes it (its user-location source). */
    val dataSource: LocationManager2
        get() = locationManager

    /**
     * Sends [action] to the running recording as a service command, the way the notification's
     * buttons do.
     */
    fun performAction(action: RecordingAction, service: RecordingService) {
        // The command goes out as an intent extra under EXTRA_COMMAND; startService delivers it to
        // the service whether or not the service is already running.
        service.startService(
            Intent(service, RecordingService::class.java)
                .putExtra(RecordingService.EXTRA_COMMAND, action.command)
        )
    }

    /**
     * The metadata a recording of [activityType] starts with: its sport and equipment, the resort
     * the device is at now and the altitude offset the GPS reported lately (none when older than
     * 30 minutes). The type becomes the most recently used one.
     */
    fun recordingMetadata(activityType: ActivityType): RecordingMetadata {
        // Runs before the metadata is built, so the use is recorded even if the recording is never
        // started.
        activityTypeManager.recordActivityUse(activityType)
        // The resort list is empty when there is no current resort; the enum conversions match by
        // name and throw IllegalArgumentException if an activity type's name has no counterpart in
        // the vo enums.
        return RecordingMetadata(
            resortIds = listOfNotNull(nearbyResortManager.getCurrentResortSource()?.id),
            equipmentType = com.zalmetix.slopes.vo.EquipmentType.valueOf(activityType.equipmentType.name),
            sportType = com.zalmetix.slopes.vo.SportType.valueOf(activityType.sportType.name),
            altitudeOffset = altitudeOffsetManager.offset?.takeIf { it.isRecent }?.value,
        )
    }

    /** The location, resort, billing and beacon streams are RxJava 3: their subscriptions end with the view model too. */
    private fun io.reactivex.rxjava3.disposables.Disposable.disposeOnClear() =
        io.reactivex.disposables.Disposables.fromAction { dispose() }.disposeOnClear()

    /**
     * Every stream subscription below hands each emitted value to a reducer through setState, so
     * state changes only come from these reducers.
     */
    init {

        // Location
        val tag = RecordViewModel::class.java.simpleName
        // The setting is read once here, so switching to or from simulated locations only affects
        // view models created afterwards.
        locationManager = if (!slopesSettings.isUseSimulatedLocations()) {
            LocationManager2(application, tag, altitudeOffsetManager, true)
        } else {
            d_2.a.f("$tag: Creating simulated location manager")
            SimulatedLocationManager(
                application,
                tag,
                altitudeOffsetManager,
                slopesSettings
            )
        }
        // Each emitted location becomes one LocationUpdatedReducer state update.
        locationManager.locationSubject.subscribe { location ->
            setState(
                LocationUpdatedReducer(
                    location
                )
            )
        }.disposeOnClear()

        (userStore as UserStore).mutex.subscribe { user ->
            setState(VerificationStateReducer(user))
        }.disposeOnClear()

        // Seeds the verification state synchronously from the current access state, so the state
        // holds it whether or not the user stream has emitted yet.
        val accessState = accessController.accessState
        val userInfo = userStore.toUiState(accessState)
        setState(VerificationStateReducer(userInfo))

        // Subscribe to changes in resort.
        val resortManager = this.nearbyResortManager
        // Evaluates passes for the resort the device is at now; later resort events only reach
        // FetchResortReducer and do not re-run observeRecord here.
        observeRecord(resortManager.getCurrentResortSource())
        resortManager.resortEvents.subscribe { event ->
            setState(
                FetchResortReducer(
                    event
                )
            )
        }.disposeOnClear()

        // Product details from billing feed the purchase state on every emission.
        billingManager.productDetailsSubject.subscribe { details ->
            setState(PurchaseStateReducer(details))
        }.disposeOnClear()

        (activityTypeManager as DefaultActivityTypeManager).recentSubject.subscribe { activity ->
            setState(
                RecentActivityReducer(
                    activity
                )
            )
        }.disposeOnClear()

        // querying state of beacon plugin
        val beacon = beaconPlugin as BeaconTracker
        // The cast to BeaconTracker throws ClassCastException if some other BeaconListener
        // implementation is injected.
        beacon.meltaVio.subscribe { friends ->
            setState(
                MeltaVioReducer(
                    friends
                )
            )
        }.disposeOnClear()
        beacon.shareDuringRecording.subscribe { share ->
            setState(
                ShareStateReducer(
                    share
                )
            )
        }.disposeOnClear()
    }

    /**
     * A null record is passed straight to canShowPassL and becomes an empty list for the
     * eligible-pass query. The two lookups run independently on IO, so their results may arrive in
     * either order, and a failure is only logged, leaving the state as it was.
     */
    fun observeRecord(record: Resort?) {
        rxSingle(Dispatchers.IO) {
            accessController.canShowPassL(record)
        }.subscribe(
            { b ->
                setState(
                    PassAvailableSubscriber(
                        record,
                        b
                    )
                )
            },
            { error ->
                Log.w(
                    "AppLog",
                    "Error retrieving access state.",
                    error
                )
            }).disposeOnClear()

        // This subscription is disposed when the view model is cleared.
        rxSingle(Dispatchers.IO) {
            (passActivator as RecordingActivationChecker).getEligiblePasses(Instant.now(), listOfNotNull(record))
        }.subscribe(
            { passes ->
                setState(
                    EligiblePassesReducer(
                        passes
                    )
                )
            },
            { error ->
                Log.w(
                    "AppLog",
                    "Error retrieving eligible passes.",
                    error
                )
            }).disposeOnClear()

        // Applied at call time, without waiting for either background lookup.
        val accessState = accessController.accessState
        setState(StateReducer(accessState))
    }

    companion object RecordViewModelFactory : MavericksViewModelFactory<RecordViewModel, RecordState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: RecordState
        ): RecordViewModel {
            // Works only when the view model is requested from a fragment context whose fragment
            // is a RecordFragment; otherwise the casts throw.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as RecordFragment
            val component = fragment.vmFactory
                .delegateFactory
            // Each provider is asked for an instance on every creation, and the arguments must
            // follow the constructor's parameter order.
            return RecordViewModel(
                state,
                component.applicationProvider.get(),
                component.billingManagerProvider.get(),
                component.activityTypeManagerProvider.get(),
                component.beaconPluginProvider.get(),
                component.userStoreProvider.get(),
                component.accessControllerProvider.get(),
                component.slopesSettingsProvider.get(),
                component.altitudeOffsetManagerProvider.get(),
                component.nearbyResortManagerProvider.get(),
                component.passActivatorProvider.get(),
            )
        }
    }
}
