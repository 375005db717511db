/*
 * Builds either an OfflineMapManager or a SyncCoordinator through one shared get(), reading ten
 * provider slots whose meaning depends on the variant. The variant is fixed at construction, so a
 * caller picks the result by choosing the integer. Each get() call asks all ten providers for a
 * value before calling the chosen constructor. Because the class is itself a ServiceFactory, an
 * instance can be handed to other factories in a provider slot, as this class accepts one for its
 * ninth slot.
 */
package app.inject

import android.app.Application
import app.activity2.ActivityStore
import app.activity2.EventDataSource
import app.activity2.IdProvider
import app.activity2.NotificationActions
import app.activity2.OfflineMapFacade
import app.activity2.ResortSearchApi
import app.activity2.TripStore
import app.activity2.UserStore
import app.activity3.ActivityQueries
import app.activity3.OfflineMapQueries
import app.deeplink.AppPreferences
import app.deeplink.AuthNavigator
import app.offline.OfflineMapManager
import app.offline.PaperMapsStore
import app.passes.PassManager
import app.state.LifecycleTracker
import app.sync2.SyncCoordinator
import com.zalmetix.slopes.api.AccountService
import di.Provider
import di.ProviderHolder
import di.ServiceFactory
import errors.ErrorConverter
import language.LanguageManager

/**
 * Factory that builds one of two dependencies, chosen by [variant]; the providers are used per variant.
 */
class AccountProviders(
    module: Any,
    firstProvider: ProviderHolder,
    val secondProvider: Provider,
    val thirdProvider: Provider,
    val fourthProvider: Provider,
    val fifthProvider: Provider,
    val sixthProvider: Provider,
    val seventhProvider: Provider,
    val eighthProvider: Provider,
    ninthProvider: ServiceFactory,
    val tenthProvider: Provider,
    val variant: Int
) : ServiceFactory {
    /**
     * Held under the Provider type, which compiles only because ProviderHolder is a Provider
     * subtype; in both variants this slot yields the Application.
     */
    val firstProvider: Provider = firstProvider
    /**
     * A ServiceFactory fills this slot; it yields an AuthNavigator for variant 0 and an
     * ErrorConverter for any other variant.
     */
    val ninthProvider: Provider = ninthProvider

    /**
     * Only 0 selects the offline-map branch, and every other value, including negatives, builds
     * the SyncCoordinator; a provider returning the wrong type for its slot fails with
     * ClassCastException at the cast.
     */
    override fun get(): Any {
        when (variant) {
            0 -> {
                val application = firstProvider.get() as Application
                val accessController = secondProvider.get() as PassManager
                val offlineMapQueries = thirdProvider.get() as OfflineMapQueries
                val resortStore = fourthProvider.get() as ResortSearchApi
                val mapboxTileStore = fifthProvider.get() as IdProvider
                val offlineMapFacade = sixthProvider.get() as OfflineMapFacade
                val slopesSettings = seventhProvider.get() as AppPreferences
                val paperMapsStore = eighthProvider.get() as PaperMapsStore
                val uiCoordinator = ninthProvider.get() as AuthNavigator
                val languageManager = tenthProvider.get() as LanguageManager
                // Constructor order differs from slot order: the OfflineMapFacade from slot six
                // goes third, ahead of the queries and resort search, and preferences come after
                // paper maps, so moving a slot needs a matching edit here.
                return OfflineMapManager(
                    application,
                    accessController,
                    offlineMapFacade,
                    offlineMapQueries,
                    resortStore,
                    mapboxTileStore,
                    paperMapsStore,
                    slopesSettings,
                    uiCoordinator,
                    languageManager
                )
            }
            else -> {
                val application = firstProvider.get() as Application
                val lifecycleTracker = secondProvider.get() as LifecycleTracker
                val userStore = thirdProvider.get() as UserStore
                val accountService = fourthProvider.get() as AccountService
                val activityStore = fifthProvider.get() as ActivityStore
                val tripStore = sixthProvider.get() as TripStore
                val notificationStore = seventhProvider.get() as NotificationActions
                val eventStore = eighthProvider.get() as EventDataSource
                val errorConverter = ninthProvider.get() as ErrorConverter
                val activityQueries = tenthProvider.get() as ActivityQueries
                // Here the LifecycleTracker from slot two comes before the Application from slot
                // one; the other eight keep slot order.
                return SyncCoordinator(
                    lifecycleTracker,
                    application,
                    userStore,
                    accountService,
                    activityStore,
                    tripStore,
                    notificationStore,
                    eventStore,
                    errorConverter,
                    activityQueries
                )
            }
        }
    }
}
