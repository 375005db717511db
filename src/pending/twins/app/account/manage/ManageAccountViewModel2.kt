/*
 * Keeps the manage-account screen state. On creation it wires user-store updates to
 * ManageAccountCallback kind 0 and passes kind 1 once. The companion builds it from the fragment's
 * providers.
 */
package app.account.manage

import librarymembers.*
import M2.Y_2
import M2.k0_2
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.ui.callbacks.CallbackRouter
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment

class ManageAccountViewModel2(
    initialState: ManageAccountState,
    val userStore: UserStore2,
    val accountFacade: AccountFacade,
) : M2.g<ManageAccountState>(initialState) {

    init {
        // This reads updates, not the changes stream that the friends view model subscribes to.
        val updates = (userStore as UserStore).updates
        updates.g(db.e_2(CallbackRouter(22, ManageAccountCallback(this, 0)), bb.c_2.e, bb.c_2.c))
        l(ManageAccountCallback(this, 1))
    }

    companion object : Y_2<ManageAccountViewModel2, ManageAccountState> {
        override fun create(
            viewModelContext: k0_2,
            state: ManageAccountState,
        ): ManageAccountViewModel2 {
            val owner = (viewModelContext as M2.n).d()
            // The owner must be a ManageAccountFragment, or the cast throws ClassCastException.
            val providers = (owner as ManageAccountFragment).vmFactory.providers
            return ManageAccountViewModel2(
                state,
                providers.userStoreProvider.get(),
                providers.accountFacadeProvider.get()
            )
        }
    }
}
