/*
 * Builds and assigns the members of three map screens, choosing the screen by the kind fixed at
 * construction. Each branch first sets the four base-fragment members. It then builds a view model
 * factory over the component's providers, and then the screen's own helpers, casting each
 * provider's result to the type its field expects. Shared private helpers build the map search
 * sheet's factory and the library sheet's exporter and stores, so the screens that use them are
 * wired alike but get new objects on each injection. Nothing is kept between calls; all state
 * lives in the component.
 */
package app.injection

import analytics.AnalyticsManager
import android.app.Application
import app.activities.ActivityTypeManager
import app.altitude.NearbyResortManager
import app.beacon.BeaconListener
import app.billing.PurchaseManager
import app.deeplink.AppPreferences
import app.feedback.FeedbackTracker
import app.feedback.PassStatusManager
import app.location.AltitudeOffsetManager
import app.location.LocationSource
import app.location.ResortSource
import app.media.ShareHelper
import app.offline.OfflineMapsManager
import app.activity.UserStore2
import app.util7.ResourceStrings
import beacon.BeaconPlugin
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.data.ResortStore
import app.map.search.ResortSearchViewModel
import com.zalmetix.slopes.ui.record.MapSearchViewModelFactory
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.RecordViewModelFactory
import com.zalmetix.slopes.ui.record.RecordViewModelProviders
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.resorts.ResortFragmentArgs
import com.zalmetix.slopes.ui.resorts.ResortState
import com.zalmetix.slopes.ui.resorts.ResortViewModel
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripProviders
import com.zalmetix.slopes.ui.trip.UpcomingTripViewModelFactory
import androidx.navigation.NavArgsLazy
import com.zalmetix.slopes.vo.ErrorResponse
import javax.inject.Provider
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Fills the map screens that host a record/map search sheet: kind 0 is the record screen
 * (FragmentInjectorFactory 27), kind 1 ResortFragment (FragmentInjectorFactory3 3) and kind 2
 * UpcomingTripFragment (FragmentInjectorFactory3 28).
 */
class RecordingFragmentInjector(
    val component: SlopesComponent,
    val module: AppInjectorComponent,
    val kind: Int,
) : di.Injector<Any> {

    /**
     * Casts to Provider<T> without checking T: only the Provider type is checked here. Because T
     * is erased, a provider that builds another class fails later, with ClassCastException where
     * the view model first uses the value. In kind 2, T is inferred from UpcomingTripProviders'
     * parameter types.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.typed(): Provider<T> = this as Provider<T>

    override fun injectMembers(instance: Any?) {
        // Each injector fills only the screen type of its own kind. An instance of another type
        // throws ClassCastException at the first cast, before any field is set.
        when (kind) {
            0 -> {
                val f = instance as RecordFragment
                // These four base-fragment members are set the same way in every branch: the child
                // injector map comes from the module, the other three from the component.
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // The record view model's providers, in its constructor's order.
                f.vmFactory = RecordViewModelFactory(
                    RecordViewModelProviders(
                        component.applicationInstanceProvider.typed<Application>(),
                        component.billingManagerProvider.typed<PurchaseManager>(),
                        component.reminderSchedulerProvider.typed<ActivityTypeManager>(),
                        component.appDataManagerProvider.typed<BeaconListener>(),
                        component.userStoreProvider.typed<UserStore2>(),
                        component.subscriptionManagerProvider.typed<PassStatusManager>(),
                        component.appEnvironmentProvider.typed<app.settings.SlopesSettings>(),
                        component.systemServicesProvider.typed<AltitudeOffsetManager>(),
                        component.messagingManagerProvider.typed<ResortSource>(),
                        component.onboardingManagerProvider.typed<FeedbackTracker>(),
                    )
                )
                // The map search sheet's view model (app.map.search.ResortSearchViewModel): resort
                // store, elevation tiles, beacon, resort API, error converter, language, the user's
                // library store.
                f.mapSearchVmFactory = mapSearchViewModelFactory()
                f.stringResources = component.preferencesProvider.get() as ResourceStrings
                f.slopesSettings = component.appPreferencesProvider.get()
                f.mapHost = component.mapHost()
                // systemServicesProvider is read directly here and is also handed to the record
                // view model as a provider, so the screen and its view model both depend on what
                // it builds.
                f.altitudeOffsetManager = component.systemServicesProvider.get() as AltitudeOffsetManager
                f.shareDirector = component.shareHelperProvider.get()
                f.beaconPlugin = component.appDataManagerProvider.get() as BeaconPlugin
                // messagingManagerProvider is read twice and cast to LocationSource here and to
                // NearbyResortManager below. Unless what it returns is both, one of these casts
                // throws ClassCastException during injection. Its typing as ResortSource for the
                // view model is not checked until that value is used.
                f.locationSource = component.messagingManagerProvider.get() as LocationSource
                f.activityTypeManager = component.reminderSchedulerProvider.get() as ActivityTypeManager
                f.nearbyResortManager = component.messagingManagerProvider.get() as NearbyResortManager
                f.offlineMapsManager = component.offlineManagerProvider.get() as OfflineMapsManager
                f.languageManager = component.localeHelperProvider.get()
                // The same two helpers fill these fields for the upcoming trip screen, so a change
                // to them affects both screens.
                f.mapItemExporter = libraryItemExporter()
                f.libraryItemVmFactory = libraryItemStores()
            }
            1 -> {
                val f = instance as ResortFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // The resort view model's providers, in its constructor's order.
                f.resortViewModelFactory = object : ResortViewModel.Factory {
                    // The providers are read inside create, not at injection, so each
                    // ResortViewModel gets what they return when the screen asks for it. A
                    // provider that builds the wrong type fails at that point, not here.
                    override fun create(initialState: ResortState, argsLazy: NavArgsLazy<ResortFragmentArgs>) = ResortViewModel(
                        initialState, argsLazy,
                        component.appDataManagerProvider.get() as app.beacon.BeaconTracker,
                        component.billingManagerProvider.get() as PurchaseManager,
                        component.userRepositoryProvider.get() as ResortStore,
                        component.accountUserStoreProvider.get(),
                        component.subscriptionManagerProvider.get() as PassStatusManager,
                        component.friendRepositoryProvider.get() as app.activity.FriendRepository,
                        component.analyticsManagerProvider.get() as AnalyticsManager,
                        component.offlineManagerProvider.get() as OfflineMapsManager,
                        component.appEnvironmentProvider.get() as app.deeplink.SlopesSettings,
                        component.tripFacadeProvider.get(),
                    )
                }
                f.mapSearchViewModelFactory = mapSearchViewModelFactory()
                // The record and trip screens take their settings from appPreferencesProvider,
                // while this one reads appEnvironmentProvider, the same source its view model's
                // settings argument comes from.
                f.slopesSettings = component.appEnvironmentProvider.get() as app.deeplink.SlopesSettings
                f.shareDirector = component.shareHelperProvider.get()
                f.altitudeOffsetManager = component.systemServicesProvider.get() as AltitudeOffsetManager
                f.mapHost = component.mapHost()
                f.navigationHelper = component.navigationHelperProvider.get()
                // A new MapStore is built over the app preferences on each injection, so each
                // ResortFragment gets its own.
                f.mapStore = mapstore.MapStore(component.appPreferencesProvider.get())
                f.languageManager = component.localeHelperProvider.get()
            }
            2 -> {
                val f = instance as UpcomingTripFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // The upcoming trip view model's providers, in its constructor's order.
                f.viewModelFactory = UpcomingTripViewModelFactory(
                    UpcomingTripProviders(
                        component.appDataManagerProvider.typed(),
                        // The friend store is FriendManager (ModuleFactory kind 14), as the add-friend sheet's.
                        component.accountRepositoryProvider.typed(),
                        component.billingManagerProvider.typed(),
                        component.userStoreProvider.typed(),
                        component.tripFacadeProvider,
                        component.userRepositoryProvider.typed(),
                        component.userAccountServiceProvider.typed(),
                        component.subscriptionManagerProvider.typed(),
                        component.navigationHelperProvider,
                    )
                )
                f.mapSearchViewModelFactory = mapSearchViewModelFactory()
                f.slopesSettings = component.appPreferencesProvider.get()
                // Wraps whatever component.tripStores() returns at injection time.
                f.tripStore = app.trip.TripStoreHolder(component.tripStores())
                f.mapHost = component.mapHost()
                f.altitudeOffsetManager = component.systemServicesProvider.get() as AltitudeOffsetManager
                f.shareDirector = component.shareHelperProvider.get()
                // Reads f.slopesSettings, so it has to stay after slopesSettings is assigned
                // above; moved earlier, it would read the field before it is set.
                f.unitFormatter = units.UnitFormatter(f.slopesSettings.metricType)
                // The screen the trip's view models render into: the fragment itself.
                f.viewHost = f
                f.languageManager = component.localeHelperProvider.get()
                // The same appDataManagerProvider is cast to BeaconTracker here, as for the resort
                // view model, while the record screen casts it to BeaconPlugin.
                f.beaconPlugin = component.appDataManagerProvider.get() as app.beacon.BeaconTracker
                // The library sheet's exporter and item view-model stores, as the timeline screen gets them.
                f.mapItemExporter = libraryItemExporter()
                f.libraryItemVmFactory = libraryItemStores()
            }
            else -> throw IllegalStateException("RecordingFragmentInjector kind $kind")
        }
    }

    /** The library sheet's exporter, as the timeline screen gets it. */
    private fun libraryItemExporter() = app.recording.RegistryHelper(component.storeHolderProvider.get() as app.activity.StoreHolder,
        component.demServiceProvider.get() as terrain.DemService)

    /** The library sheet's item view-model stores, as the timeline screen gets them. */
    private fun libraryItemStores() = app.library.FlowHolder(app.library.FourEntryHolder(component.storeHolderProvider,
        component.preferenceRepositoryProvider, component.demServiceProvider, component.userStoreProvider))

    /** The map search sheet's view model factory (app.map.search.ResortSearchViewModel). */
    private fun mapSearchViewModelFactory(): MapSearchViewModelFactory {
        // Returns a factory whose lambda runs on each create call, so every search view model
        // reads the providers at that moment. The error-converter cast is unchecked, so a
        // converter with other type arguments fails only when the view model uses it.
        return MapSearchViewModelFactory { initialState ->
                    ResortSearchViewModel(
                        initialState,
                        component.userRepositoryProvider.get() as ResortStore,
                        component.demServiceProvider.get() as terrain.DemService,
                        component.beaconListenerProvider.get() as BeaconListener,
                        component.userApiProvider.get() as ResortService,
                        @Suppress("UNCHECKED_CAST")
                        (component.sharedApiProvider.get() as Converter<ResponseBody, ErrorResponse>),
                        component.localeHelperProvider.get(),
                        component.storeHolderProvider.get() as app.activity.StoreHolder,
                    )
                }
    }
}
