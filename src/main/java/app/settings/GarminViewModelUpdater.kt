/*
 * Function object shared by the view model. As an event handler it dispatches a refresh, and as a
 * reducer it returns a copy of the state with the login, sync and Garmin flags read from the user
 * store.
 */
package app.settings

import app.activity.UserStore

// kind 0 handles user store events, any other kind copies the user store flags into the state.
class GarminViewModelUpdater(val viewModel: GarminSettingsViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The event value is ignored, because the store is read when the dispatched
                // reducer runs.
                val callableReference = GarminViewModelUpdater(viewModel, 1)
                viewModel.dispatch(callableReference as GarminSettingsState.() -> GarminSettingsState)
                return Unit
            }
            else -> {
                val state = value as GarminSettingsState
                val store = viewModel.userStore as UserStore
                val isLoggedIn = store.isLoggedIn()
                return state.copy(
                    isLoggedIn = isLoggedIn,
                    isSyncEnabled = store.isSyncEnabled(),
                    isGarminEnabled = store.isEnabled(),
                )
            }
        }
    }
}
