/*
 * Feeds the troubleshooting screen's state from three streams: the sync manager's syncing flag,
 * the offline maps manager's statuses, and settings preference changes, which reload the verbose
 * logging flag. Each subscription is made in init and handed to disposeOnClear. The companion
 * factory builds the view model with dependencies taken from the hosting TroubleshootingFragment.
 */
package app.account

import app.backup.SupportHelper
import app.deeplink.SlopesSettings
import app.offline.OfflineMapsManager
import app.sync.SyncManager
import app.bridge2.BaseViewModel as BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.TroubleshootingFragment

class TroubleshootingViewModel(
    initialState: TroubleshootingState,
    val slopesSettings: SlopesSettings,
    val supportHelper: SupportHelper,
    val syncManager: SyncManager,
    val offlineMapsManager: OfflineMapsManager,
) : BaseMvRxViewModel<TroubleshootingState>(initialState) {

    init {
        syncManager.syncingSubject.subscribe {
            setState {
                copy(isSyncing = it)
            }
        }.disposeOnClear()

        offlineMapsManager.statusSubject.subscribe {
            setState { copy(mapStatuses = it) }
        }.disposeOnClear()

        // Any preference change triggers a reread, not just the logging one, but the copy only
        // touches verboseLoggingEnabled.
        slopesSettings.preferenceChanges.subscribe {
            setState { refreshName() }
        }.disposeOnClear()

        // Reads the setting once up front, so the flag matches the stored value even before any
        // preference change is emitted.
        setState { refreshName() }
    }

    /**
     * Reads the verbose logging setting again, so the switch follows the stored preference.
     */
    private fun TroubleshootingState.refreshName(): TroubleshootingState =
            copy(verboseLoggingEnabled = slopesSettings.trackingIsVerbose)

    companion object Factory : MavericksViewModelFactory<TroubleshootingViewModel, TroubleshootingState> {
        override fun create(viewModelContext: ViewModelContext, state: TroubleshootingState): TroubleshootingViewModel {
            // The cast requires creation from a fragment context, and any other context throws
            // ClassCastException. Each dependency comes from a provider on the fragment's
            // vmFactory delegate.
            return (viewModelContext as FragmentViewModelContext).fragment<TroubleshootingFragment>().vmFactory.delegate.run {
                TroubleshootingViewModel(
                    state,
                    slopesSettingsProvider.get(),
                    supportHelperProvider.get(),
                    syncManagerProvider.get(),
                    offlineMapsManagerProvider.get()
                )
            }
        }
    }
}
