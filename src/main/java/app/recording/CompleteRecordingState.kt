/*
 * Holds the completion sheet's Mavericks state: the activity id, the lifetime stat loaded
 * asynchronously, and the save outcome, each starting Uninitialized.
 */
package app.recording

import app.activity2.LifetimeCellModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class CompleteRecordingState(
    val activityId: String = "",
    val lifetimeCellModel: Async<LifetimeCellModel> = Uninitialized,
    val saveResult: Async<Unit> = Uninitialized
) : MavericksState {

    /**
     * Mavericks calls this constructor to build the initial state from the fragment arguments.
     */
    constructor(args: CompleteRecordingArgs) : this(activityId = args.activityId)

}
