/*
 * Backs the completion sheet: init starts loading lifetime stats into state, and markComplete
 * saves the note and conditions, then asks for the recording's GPS files to be synced.
 */
package app.recording4

import app.activity.ActivityFacade
import app.records.SnowSurface
import app.sync.SyncManager
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class CompleteRecordingViewModel(
    initialState: CompleteRecordingState,
    private val activityFacade: ActivityFacade,
    private val syncManager: SyncManager
) : M2.g<CompleteRecordingState>(initialState), notes.NotesViewModel {

    companion object : MavericksViewModelFactory<CompleteRecordingViewModel, CompleteRecordingState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CompleteRecordingState
        ): CompleteRecordingViewModel =
            (viewModelContext as FragmentViewModelContext).fragment<CompleteRecordingDialog>().vmFactory.tracker.run {
                CompleteRecordingViewModel(state, activityFacade.get(), syncManager.get())
            }
    }

    /**
     * Defaults to false, so completion is saved unless something sets this first.
     */
    var isInTrial: Boolean = false
    override val activityId = initialState.activityId

    /** The store the dismissed sheet's note and conditions go to (ActionLambda kind 4). */
    override val activityRepository: ActivityFacade
        get() = activityFacade

    init {
        // execute writes each phase of the load into lifetimeCellModel, and the dialog's
        // invalidate reacts once it becomes a Success.
        activityFacade.lifetimeStats().execute { copy(lifetimeCellModel = it) }
    }

    fun markComplete(note: String?, conditions: List<SnowSurface>) {
        if (!isInTrial) {
            withState { state ->
                activityFacade.completeActivity(state.activityId, note, conditions)
            }
        }

        // This sync request runs even in trial, when the completion save above is skipped.
        syncManager.requestSyncData(
            activityId,
            listOf(
                "GPS.csv",
                "RawGPS.csv",
                "RawGPS-Experimental.csv"
            )
        )
    }
}
