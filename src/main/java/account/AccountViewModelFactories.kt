package account

import app.activity.AccountFacade
import app.activity.UserStore2
import app.deeplink.FeatureFlagListener
import app.deeplink.SlopesSettings
import common.SingleProviderFactory
import javax.inject.Provider
import library.PairProviderFactory
import sync.SixProviderFactory

/**
 * Injected into the account screen as its vmFactory. The component passes the six providers in
 * the account view model's constructor order: billing (purchase) manager, merch manager,
 * notification store, user store, access controller (the pass status manager) and account facade.
 * The view model casts each value it gets.
 */
class AccountViewModelFactory(delegate: SixProviderFactory) {
    val providers = AccountProviders(delegate)

    /** [providers], under the name the app.account view model reads them by. */
    val delegateFactory: AccountProviders get() = providers
}

/** The account view model's providers by name. */
class AccountProviders(delegate: SixProviderFactory) {
    val billingManagerProvider: Provider<*> = delegate.first
    val merchManagerProvider: Provider<*> = delegate.second
    val notificationStoreProvider: Provider<*> = delegate.third
    val userStoreProvider: Provider<*> = delegate.fourth
    val accessControllerProvider: Provider<*> = delegate.fifth
    val accountFacadeProvider: Provider<*> = delegate.sixth
}

/**
 * Injected into the app settings screen as its vmFactory: the settings first, the user store
 * second ([delegate]).
 */
class AppSettingsViewModelFactory(providers: PairProviderFactory) {
    val delegate = AppSettingsProviders(providers)
}

/** The app settings view model's providers by name. */
class AppSettingsProviders(providers: PairProviderFactory) {
    @Suppress("UNCHECKED_CAST")
    val slopesSettingsProvider: Provider<SlopesSettings> = providers.first as Provider<SlopesSettings>

    @Suppress("UNCHECKED_CAST")
    val userStoreProvider: Provider<UserStore2> = providers.second as Provider<UserStore2>
}

/**
 * Injected into the developer options screen as its vmFactory: the settings first, the feature
 * flags second ([delegateFactory]).
 */
class DeveloperOptionsViewModelFactory(providers: PairProviderFactory) {
    val delegateFactory = DeveloperOptionsProviders(providers)
}

/** The developer options view model's providers by name. */
class DeveloperOptionsProviders(providers: PairProviderFactory) {
    @Suppress("UNCHECKED_CAST")
    val slopesSettingsProvider: Provider<SlopesSettings> = providers.first as Provider<SlopesSettings>

    @Suppress("UNCHECKED_CAST")
    val featureFlagsProvider: Provider<FeatureFlagListener> = providers.second as Provider<FeatureFlagListener>
}

/** Injected into the terms sheet as its vmFactory: the account facade ([source]). */
class TermsViewModelFactory(delegate: SingleProviderFactory) {
    /** As DI builds it: the [SessionHolder] whose provider gives the account facade. */
    constructor(holder: SessionHolder) : this(SingleProviderFactory(javax.inject.Provider { holder.source.provider.get() }))

    val source = TermsSource(delegate)
}

/** The terms view model's provider by name. */
class TermsSource(delegate: SingleProviderFactory) {
    @Suppress("UNCHECKED_CAST")
    val accountFacade: Provider<AccountFacade> = delegate.first as Provider<AccountFacade>
}
