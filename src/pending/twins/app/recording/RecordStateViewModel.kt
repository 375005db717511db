/*
 * A Mavericks view model holding CompleteRecordingState that, once created, collects the facade's
 * activity flow into its state through a ResortUpdateReducer. The companion factory verifies the
 * context and supplies no initial state of its own. Its create method takes ActivityFacade and
 * SyncWorkMarker from providers on the hosting fragment's vmFactory.
 */
package app.recording

import app.activity2.ActivityFacade
import app.activity2.ActivityFacadeImpl
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import app.flow.suspend.StateStore
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.flow.suspend.ViewModelUtils
import app.resort.ResortUpdateReducer
import app.sync2.SyncWorkMarker

class RecordStateViewModel constructor(
    initialState: CompleteRecordingState,
    private val activityFacade: ActivityFacade,
    private val syncManager: SyncWorkMarker,
) : BaseViewModel<CompleteRecordingState>(initialState) {

    /**
     * This is captured once from the initial state and does not follow later state changes.
     */
    val initialId: String? = initialState.activityId

    private var syncPending: Boolean = false

    /**
     * The facade is cast to ActivityFacadeImpl to reach activityFlow, so any other implementation
     * throws here.
     */
    init {

        // Feeds the facade's activity updates into this view model's state.
        StateStore.collectIntoState(
            this,
            (activityFacade as ActivityFacadeImpl).activityFlow(),
            ResortUpdateReducer(24),
        )

    }

    companion object RecordStateViewModelFactory :
        MavericksViewModelFactory<RecordStateViewModel, CompleteRecordingState> {

        override fun initialState(viewModelContext: ViewModelContext): CompleteRecordingState? {
            ViewModelUtils.verifyContext(viewModelContext)
            // Returning null leaves the initial state to Mavericks' default construction.
            return null
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: CompleteRecordingState,
        ): RecordStateViewModel {
            // The context must be a fragment context whose fragment implements
            // RecordStateViewModelHost; otherwise a ClassCastException is thrown.
            val host = (viewModelContext as FragmentViewModelContext).fragment() as RecordStateViewModelHost
            val holder = host.vmFactory
            val dependencies = holder.dependencies
            val activityFacade: ActivityFacade = dependencies.activityFacadeProvider.get()
            val syncManager: SyncWorkMarker = dependencies.syncManagerProvider.get()
            return RecordStateViewModel(state, activityFacade, syncManager)
        }

    }

}
