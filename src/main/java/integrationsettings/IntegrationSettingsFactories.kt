package integrationsettings

import app.activity.AccountFacade
import app.activity.ActivityFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.net.call.ErrorConverter
import app.sync.SyncManager
import com.zalmetix.slopes.api.ActivityService
import javax.inject.Provider
import app.library.ThreeEntryHolder
import library.PairProviderFactory

/**
 * The two providers an integration settings screen's view model is built from, as the injector
 * hands them over (a [PairProviderFactory]): the user store first, the account facade second.
 */
class IntegrationProviders(providers: PairProviderFactory) {
    @Suppress("UNCHECKED_CAST")
    val userStoreProvider: Provider<UserStore> = providers.first as Provider<UserStore>

    @Suppress("UNCHECKED_CAST")
    val accountFacadeProvider: Provider<AccountFacade> = providers.second as Provider<AccountFacade>
}

/** The Ikon settings screen's view-model factory (its companion reads [dependencies]; others read [providers] / [holder]). */
class IkonSettingsViewModelFactory(val providers: PairProviderFactory) {
    val dependencies = IntegrationProviders(providers)

    /** [providers], under the name other view models read them by. */
    val holder: PairProviderFactory get() = providers
}

/** The Garmin settings screen's view-model factory (its companion reads [dependencies]). */
class GarminSettingsViewModelFactory(val providers: PairProviderFactory) {
    val dependencies = IntegrationProviders(providers)

    /** [providers], under the name other view models read them by. */
    val holder: PairProviderFactory get() = providers
}

/** The Insta360 settings screen's view-model factory (its companion reads [dependencies]). */
class Insta360SettingsViewModelFactory(val providers: PairProviderFactory) {
    val dependencies = IntegrationProviders(providers)

    /** [providers], under the name other view models read them by. */
    val holder: PairProviderFactory get() = providers
}

/**
 * The Slopes backup settings screen's view-model factory: the user store, the account facade and
 * the activity sync launcher, in that order ([providers]).
 */
class SlopesBackupSettingsViewModelFactory(val providers: ThreeEntryHolder)

/**
 * The six providers the Strava settings screen's view model is built from, under the names its
 * companion reads them by.
 */
class StravaProviders(
    activityFacade: Provider<*>,
    syncManager: Provider<*>,
    userStore: Provider<*>,
    accountFacade: Provider<*>,
    activityService: Provider<*>,
    errorConverter: Provider<*>
) {
    @Suppress("UNCHECKED_CAST")
    val activityFacade: Provider<ActivityFacade> = activityFacade as Provider<ActivityFacade>

    @Suppress("UNCHECKED_CAST")
    val syncManager: Provider<SyncManager> = syncManager as Provider<SyncManager>

    @Suppress("UNCHECKED_CAST")
    val userStore: Provider<UserStore2> = userStore as Provider<UserStore2>

    @Suppress("UNCHECKED_CAST")
    val accountFacade: Provider<AccountFacade> = accountFacade as Provider<AccountFacade>

    @Suppress("UNCHECKED_CAST")
    val activityService: Provider<ActivityService> = activityService as Provider<ActivityService>

    @Suppress("UNCHECKED_CAST")
    val errorConverter: Provider<ErrorConverter> = errorConverter as Provider<ErrorConverter>
}

/** The Strava settings screen's view-model factory (its companion reads [providers]). */
class StravaSettingsViewModelFactory(val providers: StravaProviders)
