package account.ui

import app.account.manage.AccountRepositoryHolder
import app.activity2.AccountFacade
import app.activity2.FriendFacade
import app.activity2.UserStore
import app.library.ThreeEntryHolder
import javax.inject.Provider

/**
 * The manage-friends view model's suppliers by name, in the injector's order: user store, friend
 * facade and account facade.
 */
@Suppress("UNCHECKED_CAST")
class ManageFriendsProviders(holder: ThreeEntryHolder) {
    val userStoreProvider: Provider<UserStore> = holder.first as Provider<UserStore>
    val friendFacadeProvider: Provider<FriendFacade> = holder.second as Provider<FriendFacade>
    val accountFacadeProvider: Provider<AccountFacade> = holder.third as Provider<AccountFacade>
}

/** The holder's suppliers by the names the manage-friends view model reads them. */
val AccountRepositoryHolder.delegateFactory: ManageFriendsProviders
    get() = ManageFriendsProviders(repository)
