/*
 * Mavericks view model for the backup settings screen, built by its companion factory from three
 * fragment-provided dependencies. Construction wraps BackupSettingsReducer kind 0 in an observer,
 * gives it to the user store's changes.g and to o, passes l a kind-1 reducer, which rereads the
 * login and sync flags, and attaches syncListener to the sync manager's localCreateWorkInfo. h
 * detaches that listener before calling super, so every view model adds it in init and removes it
 * in h.
 */
package app.settings

import app.guide.DispatchObserver
import app.sync.SplitActivityLauncher
import app.sync.SyncManager
import app.ui.callbacks.CallbackRouter
import bb.c_2
import librarymembers.*
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import db.e_2
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2

class SlopesBackupSettingsViewModel(
    initialState: SlopesBackupSettingsState,
    val userStore: UserStore2,
    val accountFacade: AccountFacade,
    val syncManager: SplitActivityLauncher,
) : M2.g<SlopesBackupSettingsState>(
    initialState
) {

    /**
     * Held as a field so that the same instance passed to localCreateWorkInfo.e in init can be
     * passed to i in h.
     */
    val syncListener = DispatchObserver(2, this)

    init {
        val observer = e_2(
            CallbackRouter(11, BackupSettingsReducer(this, 0)),
            c_2.e,
            c_2.c
        )
        (userStore as UserStore).changes.g(observer)
        o(observer)

        l(BackupSettingsReducer(this, 1))

        // The parameter is typed SplitActivityLauncher, so this cast throws at construction if the
        // provided object is not a SyncManager; h repeats the same cast.
        val syncManager = syncManager as SyncManager
        syncManager.localCreateWorkInfo.e(syncListener)
    }

    override fun h() {
        val syncManager = syncManager as SyncManager
        syncManager.localCreateWorkInfo.i(syncListener)
        super.h()
    }

    companion object : MavericksViewModelFactory<SlopesBackupSettingsViewModel, SlopesBackupSettingsState> {

        const val STATE_VERSION = 0

        override fun create(viewModelContext: ViewModelContext, state: SlopesBackupSettingsState): SlopesBackupSettingsViewModel {
            // Provider order matters: first is the user store, second the account facade and third
            // the sync manager, each cast to its parameter type.
            return SlopesBackupSettingsViewModel(
                initialState = state,
                userStore = ((viewModelContext as FragmentViewModelContext).fragment as SlopesBackupSettingsFragment).vmFactory.providers.first.get() as UserStore2,
                accountFacade = (viewModelContext.fragment as SlopesBackupSettingsFragment).vmFactory.providers.second.get() as AccountFacade,
                syncManager = (viewModelContext.fragment as SlopesBackupSettingsFragment).vmFactory.providers.third.get() as SplitActivityLauncher,
            )
        }

        override fun initialState(viewModelContext: ViewModelContext): SlopesBackupSettingsState? {
            return super.initialState(viewModelContext)
        }
    }
}
