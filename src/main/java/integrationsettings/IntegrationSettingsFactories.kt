package integrationsettings

import app.activity.AccountFacade
import app.activity.UserStore
import javax.inject.Provider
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

/** The Ikon settings screen's view-model factory (its companion reads [dependencies]). */
class IkonSettingsViewModelFactory(providers: PairProviderFactory) {
    val dependencies = IntegrationProviders(providers)
}

/** The Garmin settings screen's view-model factory (its companion reads [dependencies]). */
class GarminSettingsViewModelFactory(providers: PairProviderFactory) {
    val dependencies = IntegrationProviders(providers)
}

/** The Insta360 settings screen's view-model factory (its companion reads [dependencies]). */
class Insta360SettingsViewModelFactory(providers: PairProviderFactory) {
    val dependencies = IntegrationProviders(providers)
}
