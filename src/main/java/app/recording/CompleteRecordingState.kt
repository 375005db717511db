package app.recording

import app.activity2.LifetimeCellModel
import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState

data class CompleteRecordingState(
    val activityId: String = "",
    val lifetimeCellModel: Async<LifetimeCellModel> = Uninitialized,
    val saveResult: Async<Unit> = Uninitialized
) : ViewState {

    /**
     * Only the activity id comes from the arguments; both async fields start Uninitialized.
     */
    constructor(args: CompleteRecordingArgs) : this(activityId = args.activityId)

}
