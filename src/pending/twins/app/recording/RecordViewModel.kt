/*
 * Holds the recording screen's state and keeps it in step with location, account, resort, billing,
 * activity type and beacon streams. The constructor picks a real or simulated location provider
 * from the preferences. It subscribes each stream through an adapter that wraps an ActionHandler
 * and hands every subscription to disposeOnClear. bindSession loads data for a resort on the IO
 * dispatcher and updates access state. Init runs it once for the current resort, and handlers run
 * it again on later resort changes. The companion factory builds the view model from the hosting
 * fragment's providers.
 */
package app.recording

import app.access.AccessStateReducer
import app.account.DefaultUserStore
import app.activity2.UserStore
import app.actions.ActionLambda
import app.recording.coroutines.ActivityTypeManager
import app.activitytype.DefaultActivityTypeManager
import app.altitude.GpsAltitudeTracker
import app.altitude.LocationProvider
import app.altitude.NearbyResortManager
import app.altitude.ResortTracker
import app.altitude.SimulatedLocationManager
import app.recording2.BeaconPlugin
import app.beacon.DefaultBeaconPlugin
import app.billing3.BillingManager
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.activity3.Resort
import app.deeplink.AppPreferences
import app.lambdas.SharedLambda
import app.logging.Logger
import app.resort.ResortUpdateReducer
import app.passes.PassManager
import app.passes.PassStore
import app.rx.FunctionAdapter
import android.app.Application
import com.zalmetix.slopes.ui.record.RecordFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

internal class RecordViewModel(initialState: RecordState, application: Application, billingManager: BillingManager, activityTypeManager: ActivityTypeManager, beaconPlugin: BeaconPlugin, val userStore: UserStore, val accessController: PassManager, slopesSettings: AppPreferences, private val altitudeOffsetManager: GpsAltitudeTracker, val nearbyResortManager: NearbyResortManager, val passActivator: PassStore) : BaseViewModel<RecordState>(initialState) {
    /**
     * Assigned once in init; its locations stream feeds handler kind 0.
     */
    private val locationManager: LocationProvider

    init {
        val TAG = RecordViewModel::class.java.simpleName
        // The real provider is used when simulated locations are off; otherwise a simulated
        // manager is built, which also receives the preferences, and that choice is logged.
        locationManager = if(!slopesSettings.isUseSimulatedLocations()) {
            LocationProvider(application, TAG, altitudeOffsetManager, true)
        }
        else {
            Logger.log("$TAG: Creating simulated location manager")
            SimulatedLocationManager(application, TAG, altitudeOffsetManager, slopesSettings)
        }
        // Every subscription in init goes through disposeOnClear, which ties it to the view
        // model's lifetime.
        disposeOnClear(locationManager.locations.subscribe(FunctionAdapter2(ActionHandler(this, 0), 2)))
        disposeOnClear((userStore as DefaultUserStore).events.subscribe(FunctionAdapter2(ActionHandler(this, 6), 3)))
        // The current resort info and session are loaded directly here rather than waiting for the
        // next event from their streams.
        setState(ResortUpdateReducer(userStore.latestInfo(accessController.access()), 1))
        val resortTracker = nearbyResortManager as ResortTracker
        bindSession(resortTracker.currentResort())
        disposeOnClear(resortTracker.resortEvents.subscribe(FunctionAdapter2(ActionHandler(this, 7), 4)))
        disposeOnClear(billingManager.products.subscribe(FunctionAdapter(ActionHandler(this, 1), 22)))
        disposeOnClear((activityTypeManager as DefaultActivityTypeManager).activityTypes.subscribe(FunctionAdapter(ActionHandler(this, 2), 23)))
        val plugin = beaconPlugin as DefaultBeaconPlugin
        disposeOnClear(plugin.recipients.subscribe(FunctionAdapter(ActionHandler(this, 3), 28)))
        disposeOnClear(plugin.sharingEnabled.subscribe(FunctionAdapter2(ActionHandler(this, 5), 1)))
    }

    /**
     * Runs from init and from handler kinds 6 and 7, and each call starts two new requests on
     * Dispatchers.IO. The requests differ only by their last argument, 0 or 1. Results go to an
     * ActionLambda and to handler kind 4, and errors go to separate SharedLambda handlers.
     */
    fun bindSession(session: Resort?) {
        // This request and the one on the next line are both disposed with the view model.
        disposeOnClear(rxSingle(Dispatchers.IO, ResortDataRequest(this, session, null, 0)).subscribe(FunctionAdapter(ActionLambda(21, this, session), 24), FunctionAdapter(SharedLambda(10), 25)))
        disposeOnClear(rxSingle(Dispatchers.IO, ResortDataRequest(this, session, null, 1)).subscribe(FunctionAdapter(ActionHandler(this, 4), 26), FunctionAdapter(SharedLambda(11), 27)))
        // Access state is set right away, without waiting for either request to finish.
        setState(AccessStateReducer(accessController.access(), 1))
    }




    companion object : MavericksViewModelFactory<RecordViewModel, RecordState> {
        /**
         * Works only for a RecordFragment host: the context is cast to FragmentViewModelContext
         * and its fragment to RecordFragment, so any other host throws ClassCastException.
         */
        override fun create(viewModelContext: ViewModelContext, state: RecordState): RecordViewModel {
            val vmFactory = ((viewModelContext as FragmentViewModelContext).fragment as RecordFragment).vmFactory
            val providers = vmFactory.delegateFactory
            // Each provider's get() is called once per creation, in constructor argument order.
            return RecordViewModel(state, providers.applicationProvider.get(), providers.billingManagerProvider.get(), providers.activityTypeManagerProvider.get(), providers.beaconPluginProvider.get(), providers.userStoreProvider.get(), providers.accessControllerProvider.get(), providers.slopesSettingsProvider.get(), providers.altitudeOffsetManagerProvider.get(), providers.nearbyResortManagerProvider.get(), providers.passActivatorProvider.get())
        }


    }

}
