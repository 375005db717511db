package auth

import app.activity2.AccountFacade
import app.activity2.UserStore
import app.library2.TwoStoreHolder
import javax.inject.Provider

/**
 * The avatar screen's view-model dependencies as the fragment injector builds them (SetAvatarFragment
 * .vmFactory): the holder's first provider is the user store, the second the account facade.
 * app.account.auth.AvatarViewModel reads them as providers.userStoreProvider/accountFacadeProvider.
 */
class AvatarPresenter(val holder: TwoStoreHolder) {
    val providers: Providers = Providers()

    inner class Providers {
        val userStoreProvider: Provider<UserStore> = Provider { holder.firstProvider.get() as UserStore }
        val accountFacadeProvider: Provider<AccountFacade> = Provider { holder.secondProvider.get() as AccountFacade }
    }
}
