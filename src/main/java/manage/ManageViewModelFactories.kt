package manage

import app.activity.AccountFacade
import app.activity.ActivityFilter
import app.activity.StoreHolder
import app.activity.SyncCallback
import app.activity.UserStore2
import inbox.FiveProviderFactory
import javax.inject.Provider
import library.PairProviderFactory

/**
 * Injected into the delete-account screen as its vmFactory. The component passes the five
 * providers in the view model's constructor order: account facade, activity store, user store,
 * trip store (a sync callback) and the user's library store.
 */
class DeleteAccountViewModelFactory(delegate: FiveProviderFactory) {
    val providers = DeleteAccountProviders(delegate)

    /** The first four providers by the names the account.ui view model reads (it casts each value). */
    val delegateFactory = DeleteAccountStores(delegate)
}

/** The delete-account stores as the account.ui view model reads them. */
class DeleteAccountStores(delegate: FiveProviderFactory) {
    val accountFacadeProvider: Provider<*> = delegate.first
    val activityStoreProvider: Provider<*> = delegate.second
    val userStoreProvider: Provider<*> = delegate.third
    val tripStoreProvider: Provider<*> = delegate.fourth
}

/** The delete-account view model's providers by name. */
@Suppress("UNCHECKED_CAST")
class DeleteAccountProviders(delegate: FiveProviderFactory) {
    val accountFacade: Provider<AccountFacade> = delegate.first as Provider<AccountFacade>
    val activityStore: Provider<ActivityFilter> = delegate.second as Provider<ActivityFilter>
    val userStore: Provider<UserStore2> = delegate.third as Provider<UserStore2>
    val tripStore: Provider<SyncCallback> = delegate.fourth as Provider<SyncCallback>
    val userLibraryStore: Provider<StoreHolder> = delegate.fifth as Provider<StoreHolder>
}

/**
 * Injected into the edit-profile screen as its vmFactory: the user store first, the account
 * facade second. The view model casts what it gets.
 */
class EditProfileViewModelFactory(delegate: PairProviderFactory) {
    val providers = EditProfileProviders(delegate)
}

/** The edit-profile view model's providers by name. */
class EditProfileProviders(delegate: PairProviderFactory) {
    val userStoreProvider: Provider<*> = delegate.first
    val accountFacadeProvider: Provider<*> = delegate.second
}
