/*
 * Feeds the troubleshooting screen state from three sources: the sync coordinator's syncing
 * stream, the offline map manager's status stream, and preference changes. The first two write
 * their emitted value straight into the state. A preference change instead rereads the logging
 * flag, backups and sync flag together. After subscribing, the view model fills the state once,
 * and Mavericks builds it through the companion factory, which asks the hosting fragment's
 * vmFactory.
 */
package account.state

import app.backup.SupportHelper
import app.deeplink.AppPreferences
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.offline.OfflineMapManager
import app.offline.OfflineMapsController
import app.sync2.SyncCoordinator
import app.sync2.SyncWorkMarker
import com.zalmetix.slopes.ui.account.TroubleshootingFragment

class TroubleshootingViewModel(
    initialState: TroubleshootingState,
    val slopesSettings: AppPreferences,
    val supportHelper: SupportHelper,
    val syncManager: SyncWorkMarker,
    val offlineMapsManager: OfflineMapsController
) : BaseViewModel<TroubleshootingState>(initialState) {

    init {
        // Both casts in this block throw if the injected objects are other implementations.
        val onSyncingChanged = TroubleshootingLambda2(this, 0)
        (syncManager as SyncCoordinator).syncingSubject
            .subscribe { onSyncingChanged(it) }
            .disposeOnClear()

        val onMapStatusesChanged = TroubleshootingLambda2(this, 1)
        (offlineMapsManager as OfflineMapManager).statusSubject
            .subscribe { onMapStatusesChanged(it) }
            .disposeOnClear()

        val onSettingsChanged = TroubleshootingLambda2(this, 2)
        slopesSettings.changes
            .subscribe { onSettingsChanged(it) }
            .disposeOnClear()

        // This initial fill replaces the state defaults, such as verbose logging true, with stored
        // values without waiting for a preference change.
        setState { TroubleshootingLambda2(this@TroubleshootingViewModel, 3)(this) as TroubleshootingState }
    }

    companion object TroubleshootingViewModelFactory :
        MavericksViewModelFactory<TroubleshootingViewModel, TroubleshootingState> {

        /**
         * The context cast throws when the view model is requested outside a fragment.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: TroubleshootingState,
        ): TroubleshootingViewModel = (viewModelContext as FragmentViewModelContext)
            .fragment<TroubleshootingFragment>()
            .vmFactory
            .create(state)
    }

}
