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
import com.zalmetix.slopes.vo.ErrorResponse
import javax.inject.Provider
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Fills the map screens that host a record/map search sheet: kind 0 is the record screen
 * (FragmentInjectorFactory 27). Kinds 1 (ResortFragment, FragmentInjectorFactory3 3) and 2
 * (UpcomingTripFragment, FragmentInjectorFactory3 28) take view-model factories whose holders
 * no part has written yet (ResortViewModel.Factory, UpcomingTripViewModelFactory, NavigationHelper,
 * MapStore, TripStoreHolder): they fail here until those exist.
 */
class RecordingFragmentInjector(
    val component: SlopesComponent,
    val module: AppInjectorComponent,
    val kind: Int,
) : di.Injector<Any> {

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.typed(): Provider<T> = this as Provider<T>

    override fun injectMembers(instance: Any?) {
        when (kind) {
            0 -> {
                val f = instance as RecordFragment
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
                f.mapSearchVmFactory = MapSearchViewModelFactory { initialState ->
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
                f.stringResources = component.preferencesProvider.get() as ResourceStrings
                f.slopesSettings = component.appPreferencesProvider.get()
                f.mapHost = component.mapHost()
                f.altitudeOffsetManager = component.systemServicesProvider.get() as AltitudeOffsetManager
                f.shareDirector = component.shareHelperProvider.get()
                f.beaconPlugin = component.appDataManagerProvider.get() as BeaconPlugin
                f.locationSource = component.messagingManagerProvider.get() as LocationSource
                f.activityTypeManager = component.reminderSchedulerProvider.get() as ActivityTypeManager
                f.nearbyResortManager = component.messagingManagerProvider.get() as NearbyResortManager
                f.offlineMapsManager = component.offlineManagerProvider.get() as OfflineMapsManager
                f.languageManager = component.localeHelperProvider.get()
            }
            else -> throw IllegalStateException("RecordingFragmentInjector kind $kind has no factories yet")
        }
    }
}
