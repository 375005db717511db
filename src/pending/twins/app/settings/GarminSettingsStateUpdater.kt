/*
 * Copies the user store's login, sync and Garmin flags into GarminSettingsState.
 * GarminSettingsRefreshHandler applies that copy through setState on every UserUpdate, without
 * reading the update itself.
 */
package app.settings

import app.model.UserUpdate

class GarminSettingsStateUpdater(private val viewModel: IntegrationSettingsViewModel) :
    (GarminSettingsState) -> GarminSettingsState {

    /**
     * Fields other than these three keep their current values.
     */
    override fun invoke(state: GarminSettingsState) = state.copy(
        isLoggedIn = viewModel.userStore.isLoggedIn,
        isSyncEnabled = viewModel.userStore.isSyncEnabled,
        isGarminEnabled = viewModel.userStore.isGarminEnabled
    )
}

class GarminSettingsRefreshHandler(private val viewModel: IntegrationSettingsViewModel) : (UserUpdate) -> Unit {

    override fun invoke(update: UserUpdate) {
        viewModel.setState(GarminSettingsStateUpdater(viewModel))
    }
}
