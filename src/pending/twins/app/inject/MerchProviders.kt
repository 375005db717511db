/*
 * Builds a MerchManager2 from eleven providers: each get() call reads every provider once, casts
 * the value to the type its slot expects, and passes all eleven values to the constructor.
 */
package app.inject

import app.activity2.ActivityFacade
import app.activity2.NotificationActions
import app.activity2.SeasonStore
import app.activity2.TripFacade
import app.activity2.UserStore
import app.deeplink.AppPreferences
import app.merch.MerchManager2
import app.passes.PassManager
import app.sync2.SyncWorkMarker
import app.util.StringResources
import com.zalmetix.slopes.api.MerchService
import di.LazyProvider
import di.Provider
import di.ServiceFactory
import errors.ErrorConverter

class MerchProviders(
    module: AppModule,
    val syncManagerProvider: Provider,
    val activityFacadeProvider: Provider,
    val userStoreProvider: Provider,
    val seasonStoreProvider: Provider,
    val slopesSettingsProvider: Provider,
    stringResourcesProvider: CoreProviders,
    val accessControllerProvider: Provider,
    val merchServiceProvider: Provider,
    val notificationStoreProvider: Provider,
    errorConverterProvider: LazyProvider,
    val tripManagerProvider: Provider
) : ServiceFactory {
    /**
     * CoreProviders and LazyProvider are both held as plain Provider, which these assignments
     * require them to be subtypes of.
     */
    val stringResourcesProvider: Provider = stringResourcesProvider
    val errorConverterProvider: Provider = errorConverterProvider

    /**
     * Narrows the ServiceFactory result type to MerchManager2, so callers holding this class need
     * no cast.
     */
    override fun get(): MerchManager2 {
        val syncManager = syncManagerProvider.get() as SyncWorkMarker
        val activityFacade = activityFacadeProvider.get() as ActivityFacade
        val userStore = userStoreProvider.get() as UserStore
        val seasonStore = seasonStoreProvider.get() as SeasonStore
        val slopesSettings = slopesSettingsProvider.get() as AppPreferences
        val stringResources = stringResourcesProvider.get() as StringResources
        val accessController = accessControllerProvider.get() as PassManager
        val merchService = merchServiceProvider.get() as MerchService
        val notificationStore = notificationStoreProvider.get() as NotificationActions
        // A wrongly wired provider surfaces as a ClassCastException only when get() runs, not when
        // the factory is built.
        val errorConverter = errorConverterProvider.get() as ErrorConverter
        val tripFacade = tripManagerProvider.get() as TripFacade
        // UserStore is passed before ActivityFacade, the reverse of how their providers are
        // declared and read; the other nine keep declaration order.
        return MerchManager2(
            syncManager,
            userStore,
            activityFacade,
            seasonStore,
            slopesSettings,
            stringResources,
            accessController,
            merchService,
            notificationStore,
            errorConverter,
            tripFacade
        )
    }
}
