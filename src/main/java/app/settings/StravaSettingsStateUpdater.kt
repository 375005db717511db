/*
 * Refreshes state from the user store. Kind 0 copies the login, sync and eligibility flags into a
 * copy of the state, and other kinds pass a kind-0 updater to viewModel.l and return Unit.
 */
package app.settings

class StravaSettingsStateUpdater(
  val viewModel: StravaSettingsViewModel,
  val kind: Int,
) : (Any?) -> Any? {

  override operator fun invoke(value: Any?): Any? {

    when (kind) {
      0 -> {
        val state = value as StravaSettingsState
        val isLoggedIn = viewModel.userStore.isLoggedIn()

        return state.copy(
          isLoggedIn = isLoggedIn,
          isSyncEnabled = viewModel.userStore.isSyncEnabled(),
          isStravaEnabled = viewModel.userStore.isEligible()
        )
      }
      else -> {
        // The user changed: refresh the state from the user store
        viewModel.l(StravaSettingsStateUpdater(viewModel, 0))
      }
    }

    return Unit
  }
}
