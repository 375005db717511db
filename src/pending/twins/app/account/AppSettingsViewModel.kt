/*
 * Keeps the app settings screen state in step with settings and the current user. resetState
 * rebuilds the distance units description, the forced-private flag and the author name. It runs
 * once in init and again on each user store mutex emission or preference change.
 */
package app.account

import app.activity.UserStore2
import app.deeplink.SlopesSettings
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.AppSettingsFragment

class AppSettingsViewModel(
    initialState: AppSettingsState,
    val slopesSettings: SlopesSettings,
    val userStore: UserStore2
) : BaseMvRxViewModel<AppSettingsState>(initialState) {

    init {
        resetState()

        // Both subscriptions are released through Mavericks' disposeOnClear when the view model is
        // cleared.
        userStore.mutex.subscribe {
            resetState()
        }.disposeOnClear()

        slopesSettings.preferenceChanges.subscribe {
            resetState()
        }.disposeOnClear()
    }

    /**
     * isPrivateForced is false when no user is stored or hiddenFromLeaderboards is null or false,
     * and a missing author name becomes an empty string.
     */
    fun resetState() = setState {
        copy(distanceUnitsDescription = slopesSettings.getMetricScaleDescription(), isPrivateForced = userStore.getUser()?.hiddenFromLeaderboards == true,
            authorName = slopesSettings.authorName.orEmpty())
    }

    companion object Factory : MavericksViewModelFactory<AppSettingsViewModel, AppSettingsState> {
        override fun create(viewModelContext: ViewModelContext, state: AppSettingsState): AppSettingsViewModel =
            (viewModelContext as FragmentViewModelContext).fragment<AppSettingsFragment>().vmFactory.delegate.run {
                AppSettingsViewModel(state, slopesSettingsProvider.get(), userStoreProvider.get())
            }
    }
}
