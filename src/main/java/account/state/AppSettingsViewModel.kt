/*
 * Keeps the app settings screen state in step with shared preferences and the user store. It fills
 * the state once at start. It then refreshes again on each emission of the user store's mutex
 * stream and of the preference change stream, always rereading everything rather than using the
 * emitted value. Mavericks builds it through the companion factory, which asks the hosting
 * fragment's vmFactory.
 */
package account.state

import app.activity2.UserStore
import account.AppSettingsViewModelFactory
import app.deeplink.AppPreferences
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.ui.account.AppSettingsFragment

class AppSettingsViewModel(
    initialState: AppSettingsState,
    val slopesSettings: AppPreferences,
    val userStore: UserStore
) : BaseViewModel<AppSettingsState>(initialState) {

    init {
        refreshState()

        // Indices 0 and 1 of AppSettingsLambda ignore what is emitted, so each emission only
        // triggers refreshState.
        val onUserChanged = AppSettingsLambda(this, 0)
        userStore.mutex
            .subscribe { onUserChanged(it) }
            .disposeOnClear()

        val onSettingsChanged = AppSettingsLambda(this, 1)
        slopesSettings.preferenceChanges
            .subscribe { onSettingsChanged(it) }
            .disposeOnClear()
    }

    fun refreshState() {
        // The reducer receives the current state as this. The cast is needed because the function
        // object returns Any?.
        setState { AppSettingsLambda(this@AppSettingsViewModel, 2)(this) as AppSettingsState }
    }

    companion object AppSettingsViewModelFactory : MavericksViewModelFactory<AppSettingsViewModel, AppSettingsState> {

        /**
         * The context cast throws when the view model is requested outside a fragment.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: AppSettingsState,
        ): AppSettingsViewModel = (viewModelContext as FragmentViewModelContext)
            .fragment<AppSettingsFragment>()
            .vmFactory
            .create(state)
    }

}

/**
 * Builds the view model from the screen's factory: the settings are the app preferences the
 * component hands over, the second provider is the user store.
 */
fun AppSettingsViewModelFactory.create(state: AppSettingsState): AppSettingsViewModel =
    AppSettingsViewModel(state, delegate.slopesSettingsProvider.get() as AppPreferences, delegate.userStoreProvider.get())
