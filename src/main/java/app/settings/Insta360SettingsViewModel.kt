/*
 * Mavericks view model for the Insta360 settings screen, built by its companion factory from
 * dependencies that the hosting fragment's providers supply. On construction it wraps a
 * SlopesStateHandler in an observer, passes that observer to the user store's changes.g and to o,
 * and then passes l a FlagStateUpdater seeded with the current Insta360 flag.
 */
package app.settings

import app.account.SlopesStateHandler
import app.guide.FlagStateUpdater
import app.ui.callbacks.CallbackRouter
import bb.c_2
import librarymembers.*
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import db.e_2
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2

class Insta360SettingsViewModel(
    initialState: Insta360SettingsState,
    val userStore: UserStore2,
    val accountFacade: AccountFacade,
) : M2.g<Insta360SettingsState>(
    initialState
) {

    init {
        val observer = e_2(CallbackRouter(10, SlopesStateHandler(24, this)), c_2.e, c_2.c)
        (userStore as UserStore).changes.g(observer)
        o(observer)
        // A null accountMetadata makes the == true comparison false, so a logged-out user and
        // missing metadata both seed the updater with false.
        l(FlagStateUpdater(19, userStore.isLoggedIn() && (userStore.accountMetadata?.insta360Enabled == true)))
    }

    companion object : MavericksViewModelFactory<Insta360SettingsViewModel, Insta360SettingsState> {

        const val STATE_VERSION = 0

        override fun create(viewModelContext: ViewModelContext, state: Insta360SettingsState): Insta360SettingsViewModel {
            // The providers pair yields the user store first and the account facade second; the
            // casts throw ClassCastException unless the context is a FragmentViewModelContext
            // hosting an Insta360SettingsFragment.
            return Insta360SettingsViewModel(initialState = state, userStore = ((viewModelContext as FragmentViewModelContext).fragment as Insta360SettingsFragment).vmFactory.providers.first.get() as UserStore2, accountFacade = (viewModelContext.fragment as Insta360SettingsFragment).vmFactory.providers.second.get() as AccountFacade)
        }

        override fun initialState(viewModelContext: ViewModelContext): Insta360SettingsState? {
            return super.initialState(viewModelContext)
        }
    }
}
