package app.account

import app.activity.ResortStore
import app.activity.TripFacade
import app.activity.UserStore2
import app.location.ResortManager
import app.offline.OfflineMapsManager
import app.settings.SlopesSettings
import app.util7.ResourceStrings
import di.provider.Supplier
import javax.inject.Provider

/**
 * The offline maps settings screen's view-model factory (OfflineMapsSettingsFragment.vmFactory):
 * OfflineMapsSettingsViewModel reads its seven dependencies from [delegateFactory].
 */
class OfflineMapsVmFactory(@JvmField val delegateFactory: OfflineMapsProviders)

/**
 * The seven providers as the component gives them (untyped suppliers), typed for the view model:
 * offline maps manager, user store, resort store, trip facade, nearby-resort manager, app
 * settings and string resources.
 */
class OfflineMapsProviders(
    offlineMapsManager: Supplier,
    userStore: Supplier,
    resortStore: Supplier,
    tripFacade: Supplier,
    nearbyResortManager: Supplier,
    slopesSettings: Supplier,
    stringResources: Supplier,
) {
    val offlineMapsManagerProvider: Provider<OfflineMapsManager> = Provider { offlineMapsManager.get() as OfflineMapsManager }
    val userStoreProvider: Provider<UserStore2> = Provider { userStore.get() as UserStore2 }
    val resortStoreProvider: Provider<ResortStore> = Provider { resortStore.get() as ResortStore }
    val tripFacadeProvider: Provider<TripFacade> = Provider { tripFacade.get() as TripFacade }
    val nearbyResortManagerProvider: Provider<ResortManager> = Provider { nearbyResortManager.get() as ResortManager }
    val slopesSettingsProvider: Provider<SlopesSettings> = Provider { slopesSettings.get() as SlopesSettings }
    val stringResourcesProvider: Provider<ResourceStrings> = Provider { stringResources.get() as ResourceStrings }
}
