/*
 * Picks its behavior by kind: kind 0 takes an account event and passes a new kind-1 instance to
 * the view model's l, and any other kind returns the given backup state copied with its login and
 * sync flags reread from the user store.
 */
package app.settings

import app.activity.AccountEvent
import app.activity.UserStore

class BackupSettingsReducer(
    val viewModel: SlopesBackupSettingsViewModel,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val event = p1 as AccountEvent
                viewModel.l(BackupSettingsReducer(viewModel, 1))
                return Unit
            }
            else -> {
                val state = p1 as SlopesBackupSettingsState
                val state2 = state.copy(
                    isLoggedIn = (viewModel.userStore as UserStore).isLoggedIn(),
                    syncEnabled = viewModel.userStore.isSyncEnabled()
                )
                return state2
            }
        }
    }
}
