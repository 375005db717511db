/*
 * Fills the injected fields of one of three fragments, chosen by index: 0 is RecordFragment, 1 is
 * ResortFragment and 2 is UpcomingTripFragment. At construction the injector builds a primary
 * object whose type follows the same index, plus a MapSearchVmFactory, and passes each to d_2.a.
 * Later, a() casts the a property of each result and assigns it alongside values resolved from the
 * ApplicationComponent. The index must therefore agree both with the fragment passed to a() and
 * with the primary object built here, or the casts throw ClassCastException.
 */
package app.inject

import app.mapsearch.AccountComponent
import app.mapsearch.MapSearchVmFactory
import app.navigation.ResortNavigationHelper
import app.recording.MapViewModel
import app.recording.RecordingDependencies
import app.resorts.RenriViaPreferences
import app.sync.work.SyncWorkDependencies
import app.trip.ui.TripHolder
import app.util.StringResources
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import ja.b_2
import di.d_2

class MainFragmentInjector(
    val component: ApplicationComponent,
    val fragmentComponent: MainInjector,
    val index: Int
) : b_2<Any> {
    /**
     * The when runs once, at construction. Index 0 falls to the else branch and gets the
     * MapViewModel that RecordFragment casts to. Indexes above 2 also build a MapViewModel but
     * reach the UpcomingTripFragment branch, which casts to TripHolder, so only 0 to 2 are usable.
     */
    val primaryProvider = d_2.a(
        when (index) {
            // Index 1 pairs with ResortFragment, which casts this to RenriViaPreferences.
            1 ->
                RenriViaPreferences(
                    resortDependencies = RecordingDependencies(
                        component.beaconPlugin,
                        component.fileStorage,
                        component.resortStore,
                        component.userStore,
                        component.passManager,
                        component.locationProvider,
                        component.analyticsTracker,
                        component.offlineMapsController,
                        component.preferences,
                        component.mapPreferences
                    )
                )
            // In all three branches the dependency holders receive the component members
            // themselves rather than their get() results, so nothing is resolved while the
            // injector is constructed.
            2 ->
                TripHolder(
                    tripHolderDependencies = SyncWorkDependencies(
                        component.beaconPlugin,
                        component.norvavexStore,
                        component.fileStorage,
                        component.userStore,
                        component.preferences,
                        component.resortStore,
                        component.mapPreferences,
                        component.passManager,
                        component.syncServiceFactory
                    )
                )
            else ->
                MapViewModel(
                    mapViewModelDependencies = RecordingDependencies(
                        component.mapHostHolder,
                        component.fileStorage,
                        component.activityTypeManager,
                        component.beaconPlugin,
                        component.userStore,
                        component.passManager,
                        component.appPreferences,
                        component.gpsAltitudeTracker,
                        component.nearbyResortManager,
                        component.mapLayerStore
                    )
                )
        }
    )

    /**
     * Built once, whatever the index. a() assigns it to settingsViewModel, featureFlags or
     * mapSearchVmFactory without a cast, so those fields must accept a MapSearchVmFactory.
     */
    val secondaryProvider = d_2.a(
        MapSearchVmFactory(
            component = AccountComponent(
                component.resortStore,
                component.mapSearchStore,
                component.beaconPlugin,
                component.accountStore,
                component.serviceFactory,
                component.languageManager
            )
        )
    )

    /**
     * Each branch casts o, fills the four fields shared by all three fragments, then fills its
     * own. Every get() runs during this call, so an exception from a provider stops the injection
     * and leaves the fields set so far in place.
     */
    override fun a(o: Any) {
        when (index) {
            0 -> {
                (o as RecordFragment)
                o.childFragmentInjector = fragmentComponent.buildInjectorMap()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                o.mapViewModel = primaryProvider.a as MapViewModel
                o.settingsViewModel = secondaryProvider.a
                // StringResources is created on each injection from the application's resources,
                // not taken from the component.
                o.stringResources = StringResources(component.application.resources)
                o.slopesSettings = component.appPreferences.get()
                // resolved, the value is not used
                component.resortStore.get()
                o.mapHost = component.retainedMapHost()
                // resolved, the value is not used
                component.userStore.get()
                o.beaconPlugin = component.beaconPlugin.get()
                o.gpsAltitudeTracker = component.gpsAltitudeTracker.get()
                o.activityTypeManager = component.activityTypeManager.get()
                o.nearbyResortManager = component.nearbyResortManager.get()
                o.shareUtils = component.shareUtils.get()
                o.passManager = component.passManager.get()
                o.offlineMapsController = component.offlineMapsController.get()
                o.languageManager = component.languageManager.get()
            }
            1 -> {
                (o as ResortFragment)
                o.childFragmentInjector = fragmentComponent.buildInjectorMap()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                o.mapPreferences = primaryProvider.a as RenriViaPreferences
                o.featureFlags = secondaryProvider.a
                o.slopesSettings = component.appPreferences.get()
                // Several fields here are filled from component members with different names:
                // mapLayerStore from shareUtils, altitudeOffsetManager from gpsAltitudeTracker,
                // locationProvider from offlineMapsController and accessController from
                // passManager. The assignment decides what each field holds, so check the types
                // before renaming either side.
                o.mapLayerStore = component.shareUtils.get()
                o.altitudeOffsetManager = component.gpsAltitudeTracker.get()
                o.mapHost = component.retainedMapHost()
                // A new ResortNavigationHelper is built on each injection around the resortStore
                // value resolved at that moment.
                o.navigationHelper = ResortNavigationHelper(component.resortStore.get())
                o.locationProvider = component.offlineMapsController.get()
                o.accessController = component.passManager.get()
                o.languageManager = component.languageManager.get()
            }
            else -> {
                (o as UpcomingTripFragment)
                o.childFragmentInjector = fragmentComponent.buildInjectorMap()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                // Matches the TripHolder built for index 2 in the primary when.
                o.tripHolder = primaryProvider.a as TripHolder
                o.mapSearchVmFactory = secondaryProvider.a
                o.slopesSettings = component.appPreferences.get()
                o.beaconPlugin = component.beaconPlugin.get()
                o.mapHost = component.retainedMapHost()
                o.gpsAltitudeTracker = component.gpsAltitudeTracker.get()
                o.shareUtils = component.shareUtils.get()
                o.languageManager = component.languageManager.get()
            }
        }
    }
}
