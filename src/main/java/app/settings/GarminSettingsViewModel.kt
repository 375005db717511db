/*
 * Mavericks view model for the Garmin settings screen that keeps its state in step with the user
 * store. On creation it subscribes to store changes, and each change dispatches a refresh of the
 * login, sync and Garmin flags. It also seeds those flags once and dispatches a reducer built from
 * the navigation arguments. The companion factory takes the fragment's dependencies to build it.
 */
package app.settings

import androidx.navigation.NavArgsLazy
import com.zalmetix.slopes.ui.logbook.summary.overall.FragmentArgsProvider
import app.bridge2.BaseViewModel
import app.dispatch2.StateReducer
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment

class GarminSettingsViewModel(
    initialState: GarminSettingsState,
    argsLazy: NavArgsLazy<GarminSettingsFragmentArgs>,
    val userStore: UserStore2,
    val accountFacade: AccountFacade,
) : BaseViewModel<GarminSettingsState>(initialState) {
    init {
        var userStore2 = userStore
        // The changes stream is read from UserStore, so a store of any other type throws
        // ClassCastException here.
        val subscriptionLocker = (userStore2 as UserStore).changes
        val onAccountEvent = GarminViewModelUpdater(this, 0)
        val subscription = subscriptionLocker.subscribe { onAccountEvent(it) }
        // Ties the subscription to the view model's lifetime so that change events stop arriving
        // after it is cleared.
        subscription.disposeOnClear()
        // Kind 1 copies the current store flags in immediately, so the state is correct before any
        // change event arrives.
        setState(GarminViewModelUpdater(this, 1) as GarminSettingsState.() -> GarminSettingsState)
        dispatch(StateReducer(argsLazy, 6))
    }

    companion object : MavericksViewModelFactory<GarminSettingsViewModel, GarminSettingsState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: GarminSettingsState,
        ): GarminSettingsViewModel {
            // Works only when the view model is created from a GarminSettingsFragment; any other
            // context throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as GarminSettingsFragment
            val vmFactory = fragment.vmFactory
            var kClassExpress = GarminSettingsFragmentArgs::class
            var provider = FragmentArgsProvider(fragment)
            val argsLazy = NavArgsLazy(kClassExpress, provider)
            // The holder's first entry is the user store and its second is the account facade, and
            // both are cast without checks.
            val userStore = vmFactory.holder.first.get() as UserStore2
            val accountFacade = vmFactory.holder.second.get() as AccountFacade
            return GarminSettingsViewModel(state, argsLazy, userStore, accountFacade)
        }
    }
}
