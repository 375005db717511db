/*
 * Holds the screen's activity id plus the async lifetime stats and save result; the args
 * constructor sets only the id, so both start Uninitialized.
 */
package app.recording4

import app.recording.CompleteRecordingArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class CompleteRecordingState(
    val activityId: String = "",
    val lifetimeCellModel: Async<*> = Uninitialized,
    val saveResult: Async<*> = Uninitialized
) : MavericksState {
    constructor(args: CompleteRecordingArgs): this(
        activityId = args.activityId
    )
}
