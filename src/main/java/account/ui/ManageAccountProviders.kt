package account.ui

import app.account.manage.AccountStateHolder
import app.library2.TwoStoreHolder
import javax.inject.Provider

/**
 * The manage-account view model's suppliers by name, in the injector's order: the user store,
 * then the account facade. The view model casts each.
 */
class ManageAccountProviders(holder: TwoStoreHolder) {
    val userStoreProvider: Provider<Any> = holder.firstProvider
    val accountFacadeProvider: Provider<Any> = holder.secondProvider
}

/** The holder's suppliers by the names the manage-account view model reads them. */
val AccountStateHolder.providers: ManageAccountProviders
    get() = ManageAccountProviders(state)
